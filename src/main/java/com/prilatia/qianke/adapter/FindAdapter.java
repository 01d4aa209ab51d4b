/*
 * Binds course cards into a RecyclerView, one per List1Bean entry, each with a circular cover
 * image loaded by Glide and four text fields. FindBottomViewHolder finds the card's views once
 * when it is created, and onBindViewHolder fills them for each position.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.FindBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.FindBottomViewHolder>{
    private List<FindBean.MapBean.List1Bean> bannerlist;
    private Context context;

    public FindAdapter(List<FindBean.MapBean.List1Bean> bannerlist, Context context) {
        // The list is stored as given, so changes to it appear only after the caller notifies the
        // adapter.
        this.bannerlist = bannerlist;
        this.context = context;
    }

    @Override
    public FindBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the XML root's layout_ attributes are not applied and RecyclerView
        // supplies default layout params.
        return new FindBottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.firstfragmentchildview,null));
    }

    @Override
    public void onBindViewHolder(FindBottomViewHolder holder, int position) {
        if (bannerlist.size()>0) {
            // Glide loads against the application context and shows the logo while loading and on
            // failure. It caches everything on disk and applies a center crop followed by the
            // circle transform.
            final DrawableTypeRequest<String> b = Glide.with(APP.getApplication()).load(bannerlist.get(position).getFstorename());
            b.placeholder(R.drawable.login_page_logo);
            b.error(R.drawable.login_page_logo);
            b.diskCacheStrategy(DiskCacheStrategy.ALL);
            b.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            b.into(holder.imageView);
            holder.coursetitle.setText(bannerlist.get(position).getFname());
            holder.courselookno.setText(bannerlist.get(position).getFcusttotal());
            holder.courseplayer.setText(bannerlist.get(position).getFlessionnum());
            holder.context.setText(bannerlist.get(position).getFlearningobj());
        }
    }

    @Override
    public int getItemCount() {
        return bannerlist.size();
    }

    class FindBottomViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView coursetitle;
        TextView courselookno;
        TextView courseplayer;
        /**
         * This field is a TextView for the learning objective, not an Android Context, and inside
         * the holder it hides the adapter's context field.
         */
        TextView context;
        public FindBottomViewHolder(View itemView) {
            super(itemView);
            this.imageView=itemView.findViewById(R.id.searchmainpic);
            coursetitle=itemView.findViewById(R.id.coursetitle);
            courselookno=itemView.findViewById(R.id.courselookno);
            courseplayer=itemView.findViewById(R.id.courseplayer);
            context=itemView.findViewById(R.id.context);
        }
    }
}
