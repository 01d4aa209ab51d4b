/*
 * Shows ongoing downloads in an expandable list grouped by course. Each DownLoadingBean is a
 * group, and its children are the DownloadInfo entries whose trimmed course id equals that
 * group's. checkList does that grouping and is called afresh by the child count, child lookup,
 * child binding and each click, so each of these sees the lists as they stand at that moment. Stop
 * and delete clicks are passed out through the two listener interfaces, which callers register
 * with the setters.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.DownLoadingBean;
import com.prilatia.qianke.model.DownloadInfo;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class DownLoadingExpandListAdapter extends BaseExpandableListAdapter {
    private List<DownloadInfo> downloadInfos;
    private Context context;
    private OnStopLister onStopLister;
    private OnRemovwLister onRemovwLister;
    /**
     * Holds one entry per group, and its order defines the group index used by every other method.
     */
    private List<DownLoadingBean> bean;


    public DownLoadingExpandListAdapter(List<DownloadInfo> downloadInfos,Context context, List<DownLoadingBean> bean) {
        this.downloadInfos = downloadInfos;
        this.context = context;
        this.bean=bean;
    }

    /**
     * Returns its argument unchanged.
     */
    public int type(int position){
        return position;
    }

    // Collects the downloads that belong to the course shown in the given group.
    public List<DownloadInfo> checkList(int group){
        // Scans every download on each call, so building a group's child list costs one pass over
        // downloadInfos. A group index at or past bean.size() yields an empty list rather than an
        // exception.
        List<DownloadInfo> list=new ArrayList<>();
        for (int i = 0; i <downloadInfos.size() ; i++) {
           if (bean.size()>group && bean.get(group).getCourseId().trim().equals(downloadInfos.get(i).getCourseId().trim())){
                list.add(downloadInfos.get(i));
           }
        }
        return list;
    }

    @Override
    public int getGroupCount() {
        return bean.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return checkList(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return bean.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return checkList(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup parent) {
        // When downloadInfos is empty, no view is inflated and the convertView passed in is
        // returned as is.
        if (downloadInfos.size()>0) {
            DownloadInfo downloadInfo = downloadInfos.get(i);
            convertView = LayoutInflater.from(context).inflate(R.layout.downloadinggroup, null);
            ImageView imageView = convertView.findViewById(R.id.searchmainpic);
            TextView title = convertView.findViewById(R.id.title);
            TextView content = convertView.findViewById(R.id.content);

            // Glide shows the loading drawable while fetching and the logo on failure, caches at
            // all disk levels, then applies the center crop and the circle transform in that
            // order.
            final DrawableTypeRequest<String> b2 = Glide.with(APP.getApplication()).load(bean.get(i).getCoursepic());
            b2.placeholder(R.drawable.loading);
            b2.error(R.drawable.login_page_logo);
            b2.diskCacheStrategy(DiskCacheStrategy.ALL);
            b2.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            b2.into(imageView);
            title.setText(bean.get(i).getCourseName());
            // Both text views receive the course name.
            content.setText(bean.get(i).getCourseName());
        }
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup parent) {
        convertView= LayoutInflater.from(context).inflate(R.layout.downloadingchild,null);
        TextView title=convertView.findViewById(R.id.title);
        ProgressBar progressBar=convertView.findViewById(R.id.progressbar);
        TextView content=convertView.findViewById(R.id.content);
        ImageView delete=convertView.findViewById(R.id.delte);
        // Each of these lookups repeats the full scan in checkList.
        title.setText(checkList(i).get(i1).getVideoName());
        progressBar.setProgress(checkList(i).get(i1).getProgress());
        content.setText(checkList(i).get(i1).getProgressText());
        TextView stop=convertView.findViewById(R.id.stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child is looked up again at click time, so the title and video name come
                // from the current lists. onStopLister is called without a check, so it must be
                // set before a stop view is tapped.
                onStopLister.onStopLister(v,i1,i,checkList(i).get(i1).getTitle(),checkList(i).get(i1).getVideoName());
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemovwLister.onRemovwLister(v,i1,i,checkList(i).get(i1).getTitle());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children cannot be selected, so row clicks are not delivered and the stop and delete
        // views take input instead.
        return false;
    }

    public interface OnStopLister{
        /**
         * childPos and groupPoin are the indexes that getChildView received, in child-then-group
         * order.
         */
        void onStopLister(View view, int childPos, int groupPoin, String title,String videoname);
    }
    public interface OnRemovwLister{
        void onRemovwLister(View view, int childPos, int groupPoin,String title);
    }

    public void setOnRemovwLister(OnRemovwLister onRemovwLister) {
        this.onRemovwLister = onRemovwLister;
    }

    public void setOnStopLister(OnStopLister onStopLister) {
        this.onStopLister = onStopLister;
    }
}
