/*
 * Binds course entries to the same row layout used for learning items, filling only the cover
 * image, title, intro with lesson count, and progress bar. A new row is inflated on every call
 * with no parent, and its views are looked up into a holder used only within that call. The cover
 * is loaded through Glide with the placeholder, the error image, and CenterCrop followed by
 * GlideCircleTransform.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.MyTelfBean;
import com.prilatia.qianke.view.GlideCircleTransform;
import com.prilatia.qianke.view.RoundProgressBar;

import java.util.List;

public class MyTelfadapter extends BaseAdapter {

    private List<MyTelfBean.MapBean.ListBean> list;
    private Context context;

    public MyTelfadapter(List<MyTelfBean.MapBean.ListBean> list, Context context) {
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
        // The position serves as the item id, so ids follow slots rather than entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.mylearnitem, null);
        ViewHolder holder = new ViewHolder();

        holder.mylearnpic = inflate.findViewById(R.id.mylearnpic);
        holder.title = inflate.findViewById(R.id.title);
        holder.content = inflate.findViewById(R.id.content);
        holder.videostate = inflate.findViewById(R.id.videostate);
        holder.roundProgressBar = inflate.findViewById(R.id.roundProgressBar);
        if (list.size() > 0) {
            DrawableTypeRequest<String> request = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            request.placeholder(R.drawable.login_page_logo);
            request.error(R.drawable.login_page_logo);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            request.into(holder.mylearnpic);
            holder.title.setText(list.get(position).getFname());
            // Shows the course intro followed by the lesson count, e.g. intro X with 8 lessons
            // reads X (共8节).
            holder.content.setText(list.get(position).getFcourseintr() + " (共" + list.get(position).getFlessionnum()
                    + "节)");
            // An empty or null percent gives zero progress; otherwise the text must parse as a
            // double and is truncated toward zero, so 72.6 becomes 72.
            if (TextUtils.isEmpty(list.get(position).getFpercent())){
                holder.roundProgressBar.setProgress(0);
            }else {
                holder.roundProgressBar.setProgress((int)Double.parseDouble(list.get(position).getFpercent()));
            }

        }
        return inflate;
    }

    class ViewHolder {
        ImageView mylearnpic;
        TextView title, content, videostate;
        RoundProgressBar roundProgressBar;
    }
}
