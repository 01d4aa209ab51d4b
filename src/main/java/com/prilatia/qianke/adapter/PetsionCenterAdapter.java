/*
 * Binds a PersionCenterListBean list into RecyclerView cards, each with a circular cover, a title,
 * two counts, a learning-objective line and a coloured status badge. The type passed to the
 * constructor chooses how the numeric status codes are read: 1 uses live-session labels and 2 uses
 * interaction labels. RecyclerView creates holders through onCreateViewHolder and reuses them in
 * onBindViewHolder, so each bind overwrites the holder's text.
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
import com.prilatia.qianke.model.PersionCenterListBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class PetsionCenterAdapter extends RecyclerView.Adapter<PetsionCenterAdapter.FindBottomViewHolder> {
    private List<PersionCenterListBean.MapBean.ListBean> bannerlist;
    private Context context;
    /**
     * 1 selects live labels and 2 selects interaction labels; any other value leaves the badge as
     * inflated or as last bound.
     */
    private int type;

    public PetsionCenterAdapter(List<PersionCenterListBean.MapBean.ListBean> bannerlist, Context context,int type) {
        this.bannerlist = bannerlist;
        this.context = context;
        this.type=type;
    }

    @Override
    public FindBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while the status strings below are read through the
        // constructor's context.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.firstfragmentchildview, null);
        return new FindBottomViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(FindBottomViewHolder holder, int position) {

        if (bannerlist.size()>0){
            // The cover loads through application-scoped Glide, with the login logo as placeholder
            // and error image, and is center-cropped before the circle transform.
            DrawableTypeRequest<String> requestBuilder = Glide.with(APP.getApplication()).load(bannerlist.get(position).getFstorename());
            requestBuilder.placeholder(R.drawable.login_page_logo);//设置占位图
            requestBuilder.error(R.drawable.login_page_logo);//设置错误占位图
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存策略
            requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)});//设置图片变换（含圆形裁剪）
            requestBuilder.into(holder.imageView);
            //课程类型/直播/互动

            if (type==1){
                // The status is trimmed before it is compared, so " 1 " counts as 1 and shows the
                // yellow living badge. A null status makes trim throw NullPointerException, and
                // codes other than 0, 1 and 2 fall through to the green replay label.
                if ("0".equals(bannerlist.get(position).getFstatus().trim())) {
                    holder.status.setBackgroundResource(R.drawable.textblue);
                    holder.status.setText(context.getResources().getString(R.string.livenostart));
                } else if ("1".equals(bannerlist.get(position).getFstatus().trim())) {
                    holder.status.setBackgroundResource(R.drawable.textyellow);
                    holder.status.setText(context.getResources().getString(R.string.living));
                }else if ("2".equals(bannerlist.get(position).getFstatus().trim())){
                    holder.status.setBackgroundResource(R.drawable.textgreen);
                    holder.status.setText(context.getResources().getString(R.string.liveover));
                }else {
                    holder.status.setBackgroundResource(R.drawable.textgreen);
                    holder.status.setText(context.getResources().getString(R.string.liveback));
                }
            }else if (type==2){
                // Interactions have only two named states; 2 and every other code fall through to
                // the green ended label.
                if ("0".equals(bannerlist.get(position).getFstatus().trim())) {
                    holder.status.setBackgroundResource(R.drawable.textblue);
                    holder.status.setText(context.getString(R.string.interactionnostart));
                } else if ("1".equals(bannerlist.get(position).getFstatus().trim())) {
                    holder.status.setBackgroundResource(R.drawable.textyellow);
                    holder.status.setText(context.getString(R.string.interactioing));
                }else {
                    holder.status.setBackgroundResource(R.drawable.textgreen);
                    holder.status.setText(context.getString(R.string.interaction_over));
                }
            }

            holder.coursetitle.setText(bannerlist.get(position).getFname());
            holder.courselookno.setText(bannerlist.get(position).getFcusttotal());
            holder.courseplayer.setText(bannerlist.get(position).getFlessionnum());
            // holder.context is the holder's TextView field, not the adapter's Context.
            holder.context.setText(bannerlist.get(position).getFlearningobj());
        }

    }


    @Override
    public int getItemCount() {
        return bannerlist.size();
    }

    /**
     * Non-static inner class; inside it, the field named context hides the adapter's Context.
     */
    class FindBottomViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;//图片
        TextView coursetitle;
        TextView courselookno;
        TextView courseplayer;
        TextView context;
        TextView status;
        public FindBottomViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.searchmainpic);
            coursetitle = (TextView) itemView.findViewById(R.id.coursetitle);
            courselookno = (TextView) itemView.findViewById(R.id.courselookno);
            courseplayer = (TextView) itemView.findViewById(R.id.courseplayer);
            context = (TextView) itemView.findViewById(R.id.context);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }
}
