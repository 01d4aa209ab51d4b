/*
 * Fills rows of the myfollpwitem layout with followed institutions: a circular logo loaded by
 * Glide, the name and an introduction. The Context passed to the constructor is used both to
 * inflate rows and to build the Glide transforms.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.MySchoolBean;
import com.prilatia.qianke.view.CircleImageView;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

/**
 * 关注的机构
 * */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder>{

    /**
     * Kept by reference; getItemCount and onBindViewHolder read it as it stands.
     */
    private List<MySchoolBean.MapBean.ListBean> list;
    private Context context;

    public FollowAdapter(List<MySchoolBean.MapBean.ListBean> list,Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(list.size()>0){
            // The request is tied to the application, only a placeholder is set, and the logo is
            // center-cropped before being made circular.
            DrawableTypeRequest<String> builder = Glide.with(APP.getApplication()).load(list.get(position).getFpic());
            builder.placeholder(R.drawable.login_page_logo);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)});
            builder.into(holder.mechanismheader);
            holder.mechanismtitle.setText(list.get(position).getFname());
            holder.mechanismcontent.setText(list.get(position).getFteacherintroduce());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the item's root view, so the
        // row receives default layout params from the layout manager.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.myfollpwitem,null));
    }
    /**
     * Holds the header, title and intro views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView mechanismheader;
        TextView mechanismtitle;
        TextView mechanismcontent;
        public ViewHolder(View itemView) {
            super(itemView);
            mechanismheader=itemView.findViewById(R.id.mechanismheader);
            mechanismtitle = itemView.findViewById(R.id.mechanismtitle);
            mechanismcontent=itemView.findViewById(R.id.mechanismcontent);
        }


    }

}
