/*
 * Turns a list of featured-teacher beans into cells for the horizontal strip. getView inflates
 * item_teacheradapter only when no recycled cell is offered and keeps the photo and name views in
 * a ViewHolder stored as the tag. It then loads the bean's photo through Glide and sets the name.
 * The list is held by reference, so the caller changes it and notifies the adapter for the strip
 * to follow.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.SelectBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

/**
 * Featured teachers for the horizontal strip on the home and find pages: round photo with the
 * name under it.
 */
public class TeacherAdapter extends BaseAdapter {

    /**
     * The caller's list itself, read live by getCount and getView; it must not be null.
     */
    private List<SelectBean.MapBean.List1Bean> list;
    private Context context;

    public TeacherAdapter(List<SelectBean.MapBean.List1Bean> list, Context context) {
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
        // The position is used as the id, so an id is not tied to a teacher.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh cell is inflated and tagged; a recycled one hands back its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacheradapter, parent, false);
            holder = new ViewHolder();
            holder.teacherphoto = (ImageView) convertView.findViewById(R.id.teacherphoto);
            holder.teachername = (TextView) convertView.findViewById(R.id.teachername);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectBean.MapBean.List1Bean bean = list.get(position);
        // Transforms run in the order given: CenterCrop first fills the view's bounds, then
        // GlideCircleTransform works on that cropped bitmap. The not-logged-in picture stands in
        // while loading and on error.
        Glide.with(context).load(bean.getFstorename())
                .placeholder(R.drawable.mine_not_login)
                .error(R.drawable.mine_not_login)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(holder.teacherphoto);
        holder.teachername.setText(bean.getFname());
        return convertView;
    }

    static class ViewHolder {
        ImageView teacherphoto;
        TextView teachername;
    }
}
