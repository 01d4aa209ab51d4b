/*
 * Binds the user's collected courses to list rows, using the same ViewHolder reuse and Glide cover
 * loading as the course list but with its own layout and status scheme. The constructor keeps the
 * caller's list by reference, and getCount, getItem and getItemId read it by position. In getView
 * the price is formatted to two decimals. Ftype 1 rows show the learning objective with a lesson
 * count, and other types show a badge chosen from Fstatus 4 or 5. Numeric string fields are parsed
 * during binding, so a malformed value throws.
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
import com.prilatia.qianke.model.MyCollectionBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.text.DecimalFormat;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter{
    private Context context;
    private List<MyCollectionBean.MapBean.ListBean> list;
    public MyCollectionAdapter(List<MyCollectionBean.MapBean.ListBean> list, Context context) {
        this.list= list;
        this.context=context;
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
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent the root's layout attributes have nothing to resolve against, so
            // the ListView gives the row its default layout params.
            convertView = inflater.inflate(R.layout.searchmainitem1, null);
            viewHolder = new ViewHolder();
            viewHolder.searchmainpic=(ImageView)convertView.findViewById(R.id.searchmainpic);
            viewHolder.title=(TextView)convertView.findViewById(R.id.title);
            viewHolder.registration=(TextView)convertView.findViewById(R.id.registration);
            viewHolder.content=(TextView)convertView.findViewById(R.id.content);
            viewHolder.pay=(TextView)convertView.findViewById(R.id.pay);
            viewHolder.textprogress=convertView.findViewById(R.id.textprogress);
            viewHolder.progressbar=convertView.findViewById(R.id.progressbar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if (list.size()>0){
            // cover image: logo as placeholder and error image, full disk cache, circular crop
            DrawableTypeRequest<String> requestBuilder=Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            requestBuilder.placeholder(R.drawable.login_page_logo);
            requestBuilder.error(R.drawable.login_page_logo);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.transform(new CenterCrop(context),new GlideCircleTransform(context));
            requestBuilder.into(viewHolder.searchmainpic);
            if (!TextUtils.isEmpty(list.get(position).getFcharge())&&(Integer.parseInt(list.get(position).getFcharge()))==0){
                viewHolder.pay.setText(context.getResources().getString(R.string.free));
                viewHolder.pay.setTextColor(Color.parseColor("#0bbe06"));
            }else {
                // An empty Fmoney counts as 0.0; otherwise it is parsed as a double and printed
                // with exactly two decimals. For example, "12.5" gives ¥12.50 and "" gives ¥0.00,
                // while a non-numeric value throws NumberFormatException.
                Double price= TextUtils.isEmpty(list.get(position).getFmoney())?0.0:Double.parseDouble(list.get(position).getFmoney());
                DecimalFormat df   = new DecimalFormat("0.00");
                viewHolder.pay.setText("¥"+df.format(price));
                viewHolder.pay.setTextColor(Color.parseColor("#ff524c"));
            }
            // Ftype 1 shows content and hides the badge, while every other value, including an
            // empty one, shows the badge. All three visibilities are set in each branch so a
            // recycled row drops the previous row's state.
            if (!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype())==1){
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
                viewHolder. textprogress.setVisibility(View.GONE);
            }else {
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.textprogress.setVisibility(View.VISIBLE);
                    // Fstatus 5 shows the finished label in green and 4 the in-progress label in
                    // yellow. Any other value, empty included, falls to the blue not-started
                    // label.
                    if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==5){
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                        viewHolder.textprogress.setText(context.getString(R.string.playend));
                    }else if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==4){
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textyellow);
                        viewHolder.textprogress.setText(context.getString(R.string.doing));
                    }else {
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textblue);
                        viewHolder.textprogress.setText(context.getString(R.string.nostart));
                    }

            }
            viewHolder.title.setText(list.get(position).getFname());
            // Unlike the course list, no space separates the count from the label; for example,
            // "15" is followed directly by the nosiginno string.
            viewHolder.registration.setText(list.get(position).getFcusttotal()+context.getResources().getString(R.string.nosiginno));
            // Built from Flearningobj rather than the name. For example, objective "Basics" with
            // Flessionnum "6" gives "Basics (6", then the section string, then ")".
            viewHolder.content.setText(list.get(position).getFlearningobj()+" ("+list.get(position).getFlessionnum()+context.getResources().getString(R.string.section)+")");
        }
        return convertView;
    }
    /**
     * Child views looked up once per inflated row and reused whenever that row is recycled.
     */
    class ViewHolder{
        TextView textprogress;
        ProgressBar progressbar;
        ImageView searchmainpic;
        TextView title;
        TextView registration;
        TextView content;
        TextView pay;
    }
}
