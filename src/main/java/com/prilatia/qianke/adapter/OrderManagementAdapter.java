/*
 * Fills course_item rows for a list of orders, showing for each order only the first entry of its
 * detail list. getView reuses rows through the ViewHolder from SearchAdapter2, which it keeps in
 * each row's tag. It loads the cover through xUtils with the shared image options, then writes the
 * name, a price or free label, and the description with its lesson count. Count and items are read
 * straight from the list reference given to the constructor.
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
import com.prilatia.qianke.model.Managementbean1;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OrderManagementAdapter extends BaseAdapter {
    private Context context;
    private List<Managementbean1.MapBean.ListBean> list;

    /**
     * Image options shared by every row: the image is center-cropped, and the logo drawable shows
     * while it loads and when loading fails.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.login_page_logo)
            .setFailureDrawableId(R.drawable.login_page_logo)
            .build();
    public OrderManagementAdapter(Context context, List<Managementbean1.MapBean.ListBean> list) {
        this.context = context;
        this.list = list;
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
        SearchAdapter2.ViewHolder holder;

        // Each order is expected to carry at least one detail entry, because get(0) on an empty
        // detail list throws IndexOutOfBoundsException.
        Managementbean1.MapBean.ListBean.CustorderdetaillistBean bean = list.get(position).getCustorderdetaillist().get(0);
        // Inflates only when no recycled row is passed in; the holder caches the four child views
        // in the row's tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_item, null);
            holder = new SearchAdapter2.ViewHolder();
            holder.imageView = convertView.findViewById(R.id.video_image);
            //视频名字
            holder.video_name = convertView.findViewById(R.id.video_name);
            //视频价格
            holder.video_free = (TextView) convertView.findViewById(R.id.video_free);
            //视频时间
            holder.video_time = (TextView) convertView.findViewById(R.id.video_time);
            convertView.setTag(holder);
        } else holder = (SearchAdapter2.ViewHolder) convertView.getTag();
        // Binding always runs, even on a recycled row, so the image of the entry that used the row
        // before is replaced.
        x.image().bind(holder.imageView,bean.getFstorename(),imageOptions);
        holder.video_name.setText(bean.getFname());
        // Course type "0" shows the green free label and any other number shows the red price; a
        // non-numeric or null type makes parseInt throw.
        if (Integer.parseInt(bean.getCouretype()) == 0) {
            holder.video_free.setText("免费");
            holder.video_free.setTextColor(Color.parseColor("#0bbe06"));
        } else {
            Double cny = Double.parseDouble(bean.getFmoney());
            // The "0.00" pattern always prints two decimals, for example fmoney "12.5" becomes
            // "¥12.50" and "3" becomes "¥3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            holder.video_free.setText("¥" + df.format(cny));
            holder.video_free.setTextColor(Color.parseColor("#ff524c"));
        }
        // For example, description "Intro" with lesson number 8 gives "Intro (8节)".
        holder.video_time.setText(bean.getFdesc() + " (" + bean.getFlessionnum() + "节)");
        return convertView;
    }
    static class ViewHolder {
        TextView name;
        TextView registration;
        TextView content;
        TextView singnstate;
        TextView title;
        TextView pay;
        ImageView searchmainpic;
    }
}
