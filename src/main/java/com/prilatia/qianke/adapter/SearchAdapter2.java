/*
 * Binds search results into course_item rows: a cover image, the name, a free label or price, and
 * the learning objective with its lesson count. Rows are recycled through a ViewHolder kept in the
 * row tag. OrderManagementAdapter reuses this same package-visible holder for the identical
 * layout. The constructor takes the list before the context, the reverse of the sibling adapters.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.SearchBean;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchAdapter2 extends BaseAdapter{
        /**
         * Image options shared by all rows: center crop, with the logo drawable shown during
         * loading and after a failed load.
         */
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.login_page_logo)
                .setFailureDrawableId(R.drawable.login_page_logo)
                .build();
    private List<SearchBean.MapBean.ListBean> list;
    private Context context;

    /**
     * The list is kept by reference, so the adapter sees any later change to it.
     */
    public SearchAdapter2(List<SearchBean.MapBean.ListBean> list, Context context){
        super();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        /**
         *  ListView加载方式 会在用户滑动ListView时，重复调用getView
         *  getView处理逻辑需要尽量简单，不要while循环，不要requestLayout，不要invalidate
         */
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the XML root are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.video_image);
            //视频名字
            holder.video_name = (TextView) convertView.findViewById(R.id.video_name);
            //视频价格
            holder.video_free = (TextView) convertView.findViewById(R.id.video_free);
            //视频时间
            holder.video_time = (TextView) convertView.findViewById(R.id.video_time);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // Rebinding on every call overwrites whatever image a recycled row still held.
        x.image().bind(holder.imageView,list.get(position).getFstorename(),imageOptions);
        holder.video_name.setText(list.get(position).getFname());
        // Charge "0" shows the green free label and any other number shows the red price; a
        // non-numeric or null charge makes parseInt throw.
        if (Integer.parseInt(list.get(position).getFcharge()) == 0) {
            holder.video_free.setText("免费");
            holder.video_free.setTextColor(Color.parseColor("#0bbe06"));
        } else{
            // The price string is parsed and then formatted to two decimals, for example "99.9"
            // becomes "¥99.90".
            Double cny = Double.parseDouble(list.get(position).getFmoney());
            DecimalFormat df = new DecimalFormat("0.00");
            holder.video_free.setText("¥" + df.format(cny));
            holder.video_free.setTextColor(Color.parseColor("#ff524c"));
        }
        // For example, learning objective "Basics" with lesson number 12 gives "Basics (12节)".
        holder.video_time.setText(list.get(position).getFlearningobj() + " (" + list.get(position).getFlessionnum() + "节)");

        return convertView;
    }
    /**
     * Holds the four course_item views; the field names must match what both this adapter and
     * OrderManagementAdapter assign.
     */
    static class ViewHolder {
        TextView video_name;
        TextView video_time;
        TextView video_free;
        ImageView imageView;
    }
}
