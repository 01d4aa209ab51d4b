/*
 * Binds course entries to rows of a list, each showing a circular cover image, a title, a price
 * and an enrolment count, plus either a lesson summary or a live-status badge. getView reuses
 * recycled rows through the ViewHolder kept in the view's tag, then sets the views from the entry
 * at the position. Several string fields carry numeric codes. Fcharge "0" shows the free label,
 * and Ftype "1" shows the content line instead of the progress badge. Fstatus 1, 2 and 3 choose
 * the badge text and background, and any other value shows the not-started badge.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.text.DecimalFormat;
import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private List<CourseBean.MapBean.ListBean> list;
    private Context context;

    public CourseAdapter(List<CourseBean.MapBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is passed in; otherwise the cached
        // holder is taken from the tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.searchmainitem1, null);
            viewHolder.searchmainpic=convertView.findViewById(R.id.searchmainpic);
            viewHolder.title=convertView.findViewById(R.id.title);
            viewHolder.registration=convertView.findViewById(R.id.registration);
            viewHolder.content=convertView.findViewById(R.id.content);
            viewHolder.pay=convertView.findViewById(R.id.pay);
            viewHolder.textprogress=convertView.findViewById(R.id.textprogress);
            viewHolder.progressbar=convertView.findViewById(R.id.progressbar);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(list.size() > 0) {
            // The value of Fstorename is loaded as the image source through the application
            // context. The same logo is used as placeholder and on error, and all versions are
            // cached on disk.
            DrawableTypeRequest<String> rb= Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            rb.placeholder(R.drawable.login_page_logo);
            rb.error(R.drawable.login_page_logo);
            rb.diskCacheStrategy(DiskCacheStrategy.ALL);
            // The transforms are given in array order, CenterCrop first and GlideCircleTransform
            // second.
            rb.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            rb.into(viewHolder.searchmainpic);


            // Only an Fcharge of exactly "0" shows the free label, in green, whatever Fmoney
            // holds. An empty or non-zero Fcharge falls to the priced branch.
            if (!TextUtils.isEmpty(list.get(position).getFcharge())&& Integer.parseInt(list.get(position).getFcharge())==0){
                viewHolder.pay.setText(context.getResources().getString(R.string.free));
                viewHolder.pay.setTextColor(Color.parseColor("#0bbe06"));
            }else {
                // Fmoney defaults to 0.0 when empty and is shown with two decimals in red, so
                // "12.5" gives "¥12.50" and an empty value gives "¥0.00".
                double Fmoney=0.0;
                  if (!TextUtils.isEmpty(list.get(position).getFmoney())){
                      Fmoney=Double.parseDouble(list.get(position).getFmoney());
                  }
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                viewHolder.pay.setText("¥"+decimalFormat.format(Fmoney));
                viewHolder.pay.setTextColor(Color.parseColor("#ff524c"));
            }
            // When Ftype is "1", the content line is visible, both progress views are hidden, and
            // the count is suffixed with the nosiginno string. Any other Ftype, including an empty
            // one, shows the text badge, keeps the progress bar hidden, and suffixes the count
            // with the people_on string.
            if (!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype())==1){
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.textprogress.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder.registration.setText(list.get(position).getFcusttotal()+context.getResources().getString(R.string.nosiginno));
            }else {
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.textprogress.setVisibility(View.VISIBLE);
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.registration.setText(list.get(position).getFcusttotal()+context.getResources().getString(R.string.people_on));
                viewHolder.registration.setTextColor(Color.parseColor("#ffffff"));
                // Fliveprogress is parsed as a float and truncated toward zero, so "45.8" sets
                // progress 45 on the hidden bar.
                viewHolder.progressbar.setProgress((int) Float.parseFloat(list.get(position).getFliveprogress()));
                // An empty Fstatus fails each check and reaches the final else, giving the blue
                // not-started badge. Statuses 2 and 3 share the green background but differ in
                // text.
                if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==2){
                    viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                    viewHolder.textprogress.setText(context.getString(R.string.playend));
                }else  if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==1){
                    viewHolder.textprogress.setBackgroundResource(R.drawable.textyellow);
                    viewHolder.textprogress.setText(context.getString(R.string.doing));
                }else  if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==3){
                    viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                    viewHolder.textprogress.setText(context.getString(R.string.replay));
                }else{
                    viewHolder.textprogress.setBackgroundResource(R.drawable.textblue);
                    viewHolder.textprogress.setText(context.getString(R.string.nostart));
                }
            }
            viewHolder.title.setText(list.get(position).getFname());
            // The content text is built as the intro, then " (", the lesson count, the section
            // string and ")". For example, an intro "Basics" with 12 lessons gives "Basics (12"
            // followed by the section string and ")". It is set on every row, even when the
            // content line is hidden.
            viewHolder.content.setText(list.get(position).getFcourseintr()+" ("+list.get(position).getFlessionnum()+context.getResources().getString(R.string.section)+")");
        }
        return convertView;
    }
    /**
     * The holder caches the seven views found at inflation, so rebinding only sets their values.
     */
    class ViewHolder
    {
        ImageView searchmainpic;
        TextView title, registration, content, pay,textprogress;
        ProgressBar progressbar;

    }
}
