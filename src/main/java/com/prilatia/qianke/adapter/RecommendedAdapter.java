/*
 * Turns each entry into a video_simple tile, with a title taken from getFlearningobj and a cover
 * image loaded through xUtils. getView inflates a fresh tile on every call and ignores
 * convertView. It sizes each tile to 40.2% of the screen height reported by Utils.getScreenHeigh,
 * with the width set to wrap content. Items and count come directly from the list passed to the
 * constructor.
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
import com.prilatia.qianke.model.FirstFragmentBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendedAdapter extends BaseAdapter {
    private Context context;
    private List<FirstFragmentBean.MapBean.List2Bean> list;

    /**
     * Same image options as the other adapters: center crop, with the logo shown while loading and
     * on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.login_page_logo)
            .setFailureDrawableId(R.drawable.login_page_logo)
            .build();
    public RecommendedAdapter(Context context, List<FirstFragmentBean.MapBean.List2Bean> list) {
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
        // AbsListView.LayoutParams are used because the parent is an AbsListView. Multiplying
        // before dividing keeps integer precision, so a 1920 px screen gives 1920*402/1000 = 771
        // px.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getScreenHeigh() * 402 / 1000));
        // The holder is never stored in a tag; it only gathers the two views for this single call.
        RecommendedAdapter.ViewHolder1 holder1 = new RecommendedAdapter.ViewHolder1();
        holder1.title = (TextView) view.findViewById(R.id.video_name);
        holder1.imageView = (ImageView) view.findViewById(R.id.video_image);
        holder1.title.setText(list.get(position).getFlearningobj());
        x.image().bind(holder1.imageView,list.get(position).getFstorename(),imageOptions);
        return view;
                 }
    static class ViewHolder1 {
        TextView title;
        ImageView imageView;

    }
}
