/*
 * Shows the caller's course list, kept by reference, as recycled rows. Glide fills each cover from
 * fstorename, and the mark image is picked from isshow, so changing isshow and calling
 * notifyDataSetChanged moves the mark.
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
import com.prilatia.qianke.model.CourseListBean;

import java.util.List;

/**
 * The teacher's courses to add a video to: cover, name and a round mark that is filled on the
 * one row whose isshow is 1 (the caller sets it on tap and clears it on the others).
 */
public class CourseListAdapter extends BaseAdapter {

    private List<CourseListBean.MapBean.ListBean> list;
    private Context context;

    public CourseListAdapter(List<CourseListBean.MapBean.ListBean> list, Context context) {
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
        // Inflating once and caching the three views in the tag lets a recycled row skip the
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_courselistadapter, parent, false);
            holder = new ViewHolder();
            holder.coursepic = (ImageView) convertView.findViewById(R.id.coursepic);
            holder.coursename = (TextView) convertView.findViewById(R.id.coursename);
            holder.courseselect = (ImageView) convertView.findViewById(R.id.courseselect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseListBean.MapBean.ListBean bean = list.get(position);
        // Glide shows the logo while loading and also when the load fails, and it caches the image
        // on disk so scrolling back does not fetch it again; loading into a recycled ImageView
        // replaces the request that view had before.
        Glide.with(context).load(bean.getFstorename())
                .placeholder(R.drawable.login_page_logo)
                .error(R.drawable.login_page_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.coursepic);
        // Name and mark are set on every call, so a recycled row never keeps the course or mark it
        // showed before; any isshow other than 1, such as 0, gives the empty mark.
        holder.coursename.setText(bean.getFname());
        // pay_select1 is the filled mark, pay_select2 the empty one.
        holder.courseselect.setImageResource(bean.isshow() == 1 ? R.drawable.pay_select1 : R.drawable.pay_select2);
        return convertView;
    }

    static class ViewHolder {
        ImageView coursepic;
        TextView coursename;
        ImageView courseselect;
    }
}
