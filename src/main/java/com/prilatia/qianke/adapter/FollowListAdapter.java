/*
 * Lists recommended institutions in rows of the follow_list_item layout, each with a circular
 * Glide logo, a name, an introduction and a follow button. The button's look follows the Fflag
 * field, and its clicks go to an OnItemClickListener that the caller registers through
 * setOnItemClickListener. The adapter does not change Fflag on a click; a row changes only when it
 * is bound again after the caller updates the data.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.prilatia.qianke.model.RecommendBean;
import com.prilatia.qianke.recyclerview.OnItemClickListener;
import com.prilatia.qianke.view.CircleImageView;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

/*** 推荐关注机构
 *
 */

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.ViewHolder>{

    private List<RecommendBean.MapBean.ListBean> list;
    private Context context;
    /**
     * Null until setOnItemClickListener is called; it must be set before any follow button is
     * tapped, since the click handler calls it without a check.
     */
    private OnItemClickListener mOnItemClickListener;

    public FollowListAdapter(List<RecommendBean.MapBean.ListBean> list, Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(list.size()>0){
            DrawableTypeRequest<String> builder = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            builder.placeholder(R.drawable.login_page_logo);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)});
            builder.into(holder.mechanismheader);
            holder.mechanismtitle.setText(list.get(position).getFname());
            holder.mechanismcontent.setText(list.get(position).getFteacherintroduce());

            // An Fflag of "0" shows the blue follow button with white text; an empty Fflag or any
            // other number shows the followed state in gray on white. A non-empty Fflag that is
            // not an integer makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(list.get(position).getFflag()) &&
                    Integer.parseInt(list.get(position).getFflag())==0){
                holder.mechanismfouse.setBackgroundResource(R.drawable.follow_bluebg);
                holder.mechanismfouse.setText(context.getString(R.string.attention));
                holder.mechanismfouse.setTextColor(Color.parseColor("#ffffff"));
            }else {
                holder.mechanismfouse.setBackgroundResource(R.drawable.follow_writebg);
                holder.mechanismfouse.setText(context.getString(R.string.attentioned));
                holder.mechanismfouse.setTextColor(Color.parseColor("#999999"));

            }
            // Each bind replaces the listener left by the previous bind of a recycled holder, and
            // the new one reports the position captured at bind time.
            holder.mechanismfouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the item root's layout_ attributes are dropped and the layout manager's
        // defaults apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.follow_list_item,null));
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView mechanismheader;
        TextView mechanismtitle;
        TextView mechanismcontent;
        TextView mechanismfouse;
        public ViewHolder(View itemView) {
            super(itemView);
            mechanismheader=itemView.findViewById(R.id.mechanismheader);
            mechanismtitle = itemView.findViewById(R.id.mechanismtitle);
            mechanismcontent=itemView.findViewById(R.id.mechanismcontent);
            mechanismfouse=itemView.findViewById(R.id.mechanismfouse);
        }


    }
    /**
     * Sets the receiver of follow-button clicks; the click handlers read this field when clicked,
     * so a later call also applies to rows already bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
