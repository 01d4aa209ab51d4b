/*
 * Turns each course entry into a video_simple tile, with its name as the title and a cover image
 * loaded through xUtils. Like the other tile adapter, getView inflates a new view on every call
 * instead of reusing convertView. It fixes the tile height at 35% of the screen height from
 * Utils.getScreenHeigh. The list passed to the constructor backs the count and items directly.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.model.CourseBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendedDownAdapter extends BaseAdapter {
    private Context context;
    private List<CourseBean.MapBean.ListBean> list;

    /**
     * Center-cropped images, with the logo drawable used as both the loading and the failure
     * placeholder.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.login_page_logo)
            .setFailureDrawableId(R.drawable.login_page_logo)
            .build();
    public RecommendedDownAdapter(Context context, List<CourseBean.MapBean.ListBean> list) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.video_simple, null);
        // Multiplying first avoids truncation. For a 1919 px screen, 7*1919/20 = 671, whereas
        // 1919/20*7 would give 665.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 7 * Utils.getScreenHeigh() / 20));
        // A new holder is made for each call and not kept in a tag, so it gives no recycling
        // benefit.
        RecommendedDownAdapter.ViewHolder holder1 = new RecommendedDownAdapter.ViewHolder();
        holder1.title = (TextView) view.findViewById(R.id.video_name);
        holder1.imageView = (ImageView) view.findViewById(R.id.video_image);
        // The title uses the course name, while RecommendedAdapter uses the learning-objective
        // field.
        holder1.title.setText(list.get(position).getFname());
        x.image().bind(holder1.imageView,list.get(position).getFstorename(),imageOptions);
        return view;
    }
    static class ViewHolder {
        TextView title;
        ImageView imageView;

    }
}
