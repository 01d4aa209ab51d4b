/*
 * Turns a list of subject beans into rows for a ListView or GridView. getView inflates
 * item_specialadapter only when no recycled row is offered and keeps its three child views in a
 * ViewHolder stored as the row's tag. It then fills the cover, name and description from the bean
 * at that position. The list is held by reference, not copied, so changes the caller makes to it
 * show once the adapter is notified.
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
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.SpecialBean;

import java.util.List;

/**
 * Subjects (packages of courses): cover, name and a short description a row. Used by the subject
 * list screen and the subject grid.
 */
public class SpecialAdapter extends BaseAdapter {

    /**
     * The caller's list object itself; getCount and getView read it on every call, so it must not
     * be null.
     */
    private List<SpecialBean.MapBean.ListBean> list;
    private Context context;

    public SpecialAdapter(List<SpecialBean.MapBean.ListBean> list, Context context) {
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
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, which saves the three findViewById
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_specialadapter, parent, false);
            holder = new ViewHolder();
            holder.specialpic = (ImageView) convertView.findViewById(R.id.specialpic);
            holder.specialname = (TextView) convertView.findViewById(R.id.specialname);
            holder.specialdesc = (TextView) convertView.findViewById(R.id.specialdesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpecialBean.MapBean.ListBean bean = list.get(position);
        // The logo shows both while the cover loads and when loading fails, and every call sets
        // the image, so a recycled row never keeps the previous subject's cover.
        Glide.with(context).load(bean.getFstorename())
                .placeholder(R.drawable.login_page_logo)
                .error(R.drawable.login_page_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.specialpic);
        holder.specialname.setText(bean.getFname());
        holder.specialdesc.setText(bean.getFdesc());
        return convertView;
    }

    static class ViewHolder {
        ImageView specialpic;
        TextView specialname;
        TextView specialdesc;
    }
}
