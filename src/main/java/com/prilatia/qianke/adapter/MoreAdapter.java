/*
 * Binds a list of course entries to ListView rows and reuses each inflated row through a
 * ViewHolder stored in the view's tag. getCount and getItem read straight from the list given to
 * the constructor, which is kept by reference, and getItemId is simply the position. getView loads
 * a circular cover with Glide and takes the price text and colour from Fcharge and Fmoney. It then
 * chooses between a lesson-count line and a status badge from Ftype and Fstatus. Numeric fields
 * arrive as strings and are parsed with Integer.parseInt during binding, so a non-empty,
 * non-numeric value throws NumberFormatException.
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

import java.util.List;

public class MoreAdapter extends BaseAdapter{
    /**
     * Used for the inflater, string resources and the Glide transforms.
     */
    private Context context;
    /**
     * Held by reference, so later changes the caller makes to this list are what getCount and
     * getView see.
     */
    private List<CourseBean.MapBean.ListBean> list;
    public MoreAdapter(List<CourseBean.MapBean.ListBean> list, Context context) {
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
        // The id is just the index, so it identifies an entry only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when ListView has no recycled view to offer. Passing the parent
        // with attachToRoot false gives the root layout params suited to the ListView without
        // adding the row to it.
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.searchmainitem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.searchmainpic=(ImageView)convertView.findViewById(R.id.searchmainpic);
            viewHolder.title=(TextView)convertView.findViewById(R.id.title);
            viewHolder.registration=(TextView)convertView.findViewById(R.id.registration);
            viewHolder.content=(TextView)convertView.findViewById(R.id.content);
            viewHolder.pay=(TextView)convertView.findViewById(R.id.pay);
            viewHolder.line=convertView.findViewById(R.id.line);
            viewHolder.textprogress=convertView.findViewById(R.id.textprogress);
            viewHolder.progressbar=convertView.findViewById(R.id.progressbar);
            // The divider is hidden once, when the row is created. getView never shows it again,
            // so it also stays hidden on every reuse.
            viewHolder.line.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // getCount equals list.size(), so ListView only asks for rows when the list has entries.
        // With an empty list the row is returned as inflated or as last bound.
        if (list.size()>0){
            // cover image: logo as placeholder and error image, full disk cache, circular crop
            DrawableTypeRequest<String> requestBuilder=Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            requestBuilder.placeholder(R.drawable.login_page_logo);
            requestBuilder.error(R.drawable.login_page_logo);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.transform(new CenterCrop(context),new GlideCircleTransform(context));
            requestBuilder.into(viewHolder.searchmainpic);
            // An Fcharge that parses to 0, such as "0", marks a free course, shown with the free
            // string in green. An empty Fcharge or any other number falls to the price branch.
            if (!TextUtils.isEmpty(list.get(position).getFcharge())&&(Integer.parseInt(list.get(position).getFcharge()))==0){
                viewHolder.pay.setText(context.getResources().getString(R.string.free));
                viewHolder.pay.setTextColor(Color.parseColor("#0bbe06"));
            }else {
                // Fmoney is shown as it arrives, with no rounding; for example, "99.9" gives
                // ¥99.9.
                viewHolder.pay.setText("¥"+list.get(position).getFmoney());
                viewHolder.pay.setTextColor(Color.parseColor("#ff524c"));
            }
            // Ftype 1 rows show the name-and-lesson line in content and hide both status views.
            // Every other Ftype, including an empty one, shows the textprogress badge instead.
            // Each branch sets all three visibilities because a recycled row may carry the other
            // branch's state.
            if (!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype())==1){
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.textprogress.setVisibility(View.GONE);
                viewHolder.content.setVisibility(View.VISIBLE);
            }else {
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.progressbar.setVisibility(View.GONE);
                viewHolder.textprogress.setVisibility(View.VISIBLE);
                // A percent sign is taken out of Fliveprogress and the fraction is truncated,
                // e.g. "72.5%" gives 72. This runs for every non-type-1 row even though the bar
                // stays hidden; an empty or null value leaves the bar as it is.
                if (!TextUtils.isEmpty(list.get(position).getFliveprogress())) {
                    viewHolder.progressbar.setProgress((int)Float.parseFloat(list.get(position).getFliveprogress().replace("%", "")));
                }
                // Type 2 rows get live labels. Fstatus 0 is blue not-started, 1 is yellow live and
                // 2 is green over; anything else, including an empty value, is green with the
                // liveback text. The progress set here repeats the one just above.
                if (!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype())==2){
                    if (!TextUtils.isEmpty(list.get(position).getFliveprogress())) {
                        viewHolder.progressbar.setProgress((int)Float.parseFloat(list.get(position).getFliveprogress().replace("%", "")));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==0){
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.livenostart));
                        viewHolder. textprogress.setBackgroundResource(R.drawable.textblue);
                    }else if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==1){
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.living));
                        viewHolder. textprogress.setBackgroundResource(R.drawable.textyellow);
                    }else if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==2){
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.liveover));
                        viewHolder. textprogress.setBackgroundResource(R.drawable.textgreen);
                    }else {
                        viewHolder.textprogress.setText(context.getResources().getString(R.string.liveback));
                        viewHolder. textprogress.setBackgroundResource(R.drawable.textgreen);
                    }
                }else {
                    // Other non-1 types use the interaction labels with the same colours. Any
                    // Fstatus other than 0 or 1, empty included, shows interaction_over on green.
                    viewHolder.progressbar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==0){
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textblue);
                        viewHolder.textprogress.setText(context.getString(R.string.interactionnostart));
                    }else if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==1){
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textyellow);
                        viewHolder.textprogress.setText(context.getString(R.string.interactioing));

                    }else if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==2){
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                        viewHolder.textprogress.setText(context.getString(R.string.interaction_over));
                    }else {
                        viewHolder.textprogress.setBackgroundResource(R.drawable.textgreen);
                        viewHolder.textprogress.setText(context.getString(R.string.interaction_over));
                    }
                }
            }
            viewHolder.title.setText(list.get(position).getFname());
            // The count and label are joined with a space; for example, Fcusttotal "15" gives "15
            // " followed by the nosiginno string.
            viewHolder.registration.setText(list.get(position).getFcusttotal()+" "+context.getResources().getString(R.string.nosiginno));
            // content is filled for every row but is visible only on Ftype 1 rows. For example,
            // name "Java" with Flessionnum "8" gives "Java (8", then the section string, then ")".
            viewHolder.content.setText(list.get(position).getFname()+" ("+list.get(position).getFlessionnum()+context.getResources().getString(R.string.section)+")");
        }
        return convertView;
    }
    /**
     * Caches the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder{
        TextView textprogress;
        ProgressBar progressbar;
        ImageView searchmainpic;
        TextView title;
        TextView registration;
        TextView content;
        TextView pay;
        View line;
    }
}
