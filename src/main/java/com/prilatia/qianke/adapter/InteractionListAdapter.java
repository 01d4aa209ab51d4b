/*
 * Shows interactive courses in rows of the interactinlistitem layout, sizing each picture area to
 * a 16:9 box whose width is the value Utils.getScrolleWith reports less 20 dp. Each bind fills in
 * the cover, audience, joined count, price, a state label with the start time, and a
 * completed/total lesson line, all from the bean's string fields. The Context given to the
 * constructor inflates rows, reads strings and builds the Glide transforms.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.bean.InteractionBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class InteractionListAdapter extends RecyclerView.Adapter<InteractionListAdapter.ViewHolder> {

    private List<InteractionBean.MapBean.ListBean> list;
    private Context context;

    public InteractionListAdapter(List<InteractionBean.MapBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (list.size() > 0) {
            holder.title.setText(list.get(position).getFname());

            // The cast requires interactionrelative to sit inside a LinearLayout, or it throws
            // ClassCastException. With a reported width of 1080 px and 20 dp at 60 px, the width
            // becomes 1020 and the height 1020*9/16 = 573 after integer division.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.interactionrelative.getLayoutParams();
            layoutParams.height =
                    ((Utils.getScrolleWith(context) - DisplayUtil.dip2px(context, 20.0F)) * 9) / 16;
            layoutParams.width=Utils.getScrolleWith(context)-DisplayUtil.dip2px(context,20.0F);


            DrawableTypeRequest<String> builder = Glide.with(APP.getApplication())
                    .load(list.get(position).getFstorename());
            builder.placeholder(R.drawable.login_page_logo);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.error(R.drawable.login_page_logo);
            builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            builder.into(holder.interactinimage);
            holder.crowd.setText(list.get(position).getFlearningobj());
            holder.peopleno.setText(list.get(position).getFcusttotal()+context.getResources().getString(R.string.comein));
            // Fmoney must parse as a float. A value above 0 shows "¥" plus the raw string without
            // reformatting, so "9.9" stays "¥9.9", while 0 or less shows the free label in green.
            if(Float.parseFloat(list.get(position).getFmoney())>0){
                holder.pay.setTextColor(Color.parseColor("#ff524c"));
                holder.pay.setText("¥"+list.get(position).getFmoney());
            }else{
                holder.pay.setTextColor(Color.parseColor("#0bbe06"));
                holder.pay.setText(context.getResources().getString(R.string.free));
            }

            // For Fstatus 0, 1 and 2 the participants line shows the start label and the first 19
            // characters of Fstarttime, so Fstarttime must be at least 19 characters long or
            // substring throws StringIndexOutOfBoundsException.
            if(!TextUtils.isEmpty(list.get(position).getFstatus())&& Integer.parseInt(list.get(position).getFstatus())==0){
                holder.participants.setText(context.getResources().getString(R.string.interaction_start)+":"+list.get(position).getFstarttime().substring(0,19));
                holder.stateimage.setBackgroundResource(R.drawable.textblue);
                holder.stateimage.setText(context.getString(R.string.interactionnostart));
            }else if(!TextUtils.isEmpty(list.get(position).getFstatus())&& Integer.parseInt(list.get(position).getFstatus())==1){
                holder.participants.setText(context.getResources().getString(R.string.interaction_start)+":"+list.get(position).getFstarttime().substring(0,19));
                holder.stateimage.setBackgroundResource(R.drawable.textyellow);
                holder.stateimage.setText(context.getString(R.string.interactioing));
            }else if(!TextUtils.isEmpty(list.get(position).getFstatus())&& Integer.parseInt(list.get(position).getFstatus())==2){
                holder.participants.setText(context.getResources().getString(R.string.interaction_start)+":"+list.get(position).getFstarttime().substring(0,19));
                holder.stateimage.setBackgroundResource(R.drawable.textgreen);
                holder.stateimage.setText(context.getString(R.string.interaction_over));
            }else{
                // An empty or any other status puts the joined count in the participants view
                // instead and shows the finished label.
                holder.participants.setText(list.get(position).getFcusttotal()+context.getString(R.string.comein));
                holder.stateimage.setBackgroundResource(R.drawable.textgreen);
                holder.stateimage.setText(context.getString(R.string.interaction_over));
            }
            // With Fcompleted "3" and Flessionnum "10" this reads as the progress label, ":3/10"
            // and the section string.
            holder.lessonnum.setText(context.getResources().getString(R.string.progress)+":"+list.get(position).getFcompleted()+"/"+list.get(position).getFlessionnum()+context.getString(R.string.section));

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the item root's layout_ attributes are dropped and the layout manager's
        // defaults apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.interactinlistitem, null));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView interactinimage;
        TextView crowd;
        TextView participants;
        TextView title;
        TextView pay;
        TextView stateimage;
        TextView lessonnum;
        TextView peopleno;
        /**
         * The picture area whose width and height are recomputed on every bind.
         */
        RelativeLayout interactionrelative;

        public ViewHolder(View itemView) {
            super(itemView);
            interactinimage = itemView.findViewById(R.id.interactinimage);
            crowd = itemView.findViewById(R.id.crowd);
            participants = itemView.findViewById(R.id.participants);
            title = itemView.findViewById(R.id.title);
            pay = itemView.findViewById(R.id.pay);
            // The state label is looked up by the id stateimageinteraction.
            stateimage = itemView.findViewById(R.id.stateimageinteraction);
            lessonnum = itemView.findViewById(R.id.lessonnum);
            peopleno = itemView.findViewById(R.id.peopleno);
            interactionrelative=itemView.findViewById(R.id.interactionrelative);
        }

    }
}
