/*
 * Shows one page of at most six video entries taken from the full list given to the constructor.
 * setData copies the requested page into an internal list and calls notifyDataSetChanged.
 * getCount, getItem and getView read only that page, so nothing shows until setData has been
 * called at least once. Rows are recycled through a holder kept in the tag, and child focus is
 * blocked on each row.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.VideoDetalBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class VideoDeliteAdapter extends BaseAdapter {

    private Context context;
    /**
     * The full source list, held by reference and read only by setData.
     */
    private List<VideoDetalBean.MapBean.List3Bean> list;
    /**
     * The current page; it starts empty, so the adapter reports zero rows before the first
     * setData.
     */
    private List<VideoDetalBean.MapBean.List3Bean> lists = new ArrayList<>();
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.login_page_logo)
            .setFailureDrawableId(R.drawable.login_page_logo)
            .build();
    public VideoDeliteAdapter(Context context, List<VideoDetalBean.MapBean.List3Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
       // Counts the current page, not the full list.
       return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VideoDeliteAdapter.ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.videodetali_item, null);
            holder = new VideoDeliteAdapter.ViewHolder();
            holder.videoimage = (ImageView) convertView.findViewById(R.id.videoimage);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else holder = (VideoDeliteAdapter.ViewHolder) convertView.getTag();
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Each row shows the entry's video picture, its name as the title, and its learning
        // objective as the content.
        x.image().bind(holder.videoimage,lists.get(position).getVideopic(),imageOptions);
        holder.title.setText(lists.get(position).getFname());
        holder.content.setText(lists.get(position).getFlearningobj());
        return convertView;
    }
    /**
     * Page indexes start at zero, and the previous page is cleared before the new one is copied
     * in.
     */
    public void setData(int postion) {
        lists.clear();
        // For example, page 2 starts at index 12.
        int start = postion * 6;
        /**
         * 如果 集合数据的个数是 6  的倍数 读取 数据
         */

            if (list.size() != 0 && list.size() % 6 == 0) {
                // When the size is a nonzero multiple of six, every page is full; for size 12,
                // page 1 copies indexes 6 to 11.
                for (int i = start; i < start + 6; i++) {
                    lists.add(list.get(i));
                }
            } else {
                /**
                 * 如果 集合数据的个数不是 6 的倍数
                 */
                if (list.size() % 6 != 0) {
                        // The condition size - 6 > start means more than six entries remain after
                        // start. For size 14, page 0 copies 0 to 5 (8 > 0), page 1 copies 6 to 11
                        // (8 > 6), and page 2 falls through to copy 12 and 13. An empty list meets
                        // neither branch, so the page stays empty.
                        if (list.size() - 6 > start) {
                            for (int i = start; i < start + 6; i++) {
                                lists.add(list.get(i));
                            }
                        } else {
                            for (int i = start; i < list.size(); i++) {
                                lists.add(list.get(i));
                            }
                        }
                    }
            }
       // Tells the list view to re-read the count and rows of the new page.
       notifyDataSetChanged();
    }
    static class ViewHolder {
        TextView title;
        ImageView videoimage;
        TextView content;
    }
}
