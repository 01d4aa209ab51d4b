/*
 * Binds course entries to rows of the searchmainitem layout in a RecyclerView. Each row gets a
 * circular cover loaded through Glide, plus a price, a sign-up count and a state label taken from
 * the bean's string fields. onCreateViewHolder stores the parent's Context in a field, and
 * onBindViewHolder reads it for resources and Glide transforms, so binding depends on a holder
 * having been created first. The list is kept by reference, so the caller's later changes show
 * only after it notifies the adapter. Each holder keeps the registration text colors from its
 * inflated layout so a recycled row can return to them.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.CourseBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.text.DecimalFormat;
import java.util.List;

public class FirstPagerOtherAdapter extends RecyclerView.Adapter<FirstPagerOtherAdapter.MyViewHoldr> {
    /**
     * Held as passed in, not copied; getItemCount and every bind read it directly.
     */
    private List<CourseBean.MapBean.ListBean> list;
    /**
     * Null until onCreateViewHolder runs, then reassigned from the parent of each new holder.
     */
    private Context context;

    public FirstPagerOtherAdapter(List<CourseBean.MapBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHoldr holder, int position) {
        // Nothing is bound when the list is empty.
        if (list.size() > 0) {
            // The request is tied to the application rather than the row's Context, and the same
            // logo serves as both placeholder and error image. The bitmap is center-cropped first
            // and then cut to a circle by GlideCircleTransform, in that order.
            DrawableTypeRequest<String> builder = Glide.with(APP.getApplication())
                    .load(list.get(position).getFstorename());
            builder.placeholder(R.drawable.login_page_logo);
            builder.error(R.drawable.login_page_logo);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            builder.into(holder.searchmainpic);


            // An Fcharge of "0" marks a free course shown in green; an empty Fcharge or any other
            // number falls through to the price branch. A non-empty Fcharge that is not an integer
            // makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(list.get(position).getFcharge()) && Integer.parseInt(list.get(position).getFcharge()) == 0) {
                holder.pay.setText(context.getResources().getString(R.string.free));
                holder.pay.setTextColor(Color.parseColor("#0bbe06"));
            } else {
                // An empty Fmoney counts as 0, and the pattern keeps two decimals, so "12.5" shows
                // as "¥12.50" and an empty value as "¥0.00".
                double price = !TextUtils.isEmpty(list.get(position).getFmoney()) ?
                        Double.parseDouble(list.get(position).getFmoney()) : 0;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                holder.pay.setText("¥" + decimalFormat.format(price));
                holder.pay.setTextColor(Color.parseColor("#ff524c"));
            }


            // Ftype 1 rows show the course intro and hide both state widgets; every other Ftype,
            // empty included, takes the else branch with a state label.
            if (!TextUtils.isEmpty(list.get(position).getFtype()) && Integer.parseInt(list.get(position).getFtype()) == 1) {
                holder.progressbar.setVisibility(View.GONE);
                holder.textprogress.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.registration.setText(list.get(position).getFcusttotal()+context.getResources().getString(R.string.nosiginno));
                // Restores the colors saved in the holder, since a recycled holder may still carry
                // the white set by the else branch.
                holder.registration.setTextColor(holder.registrationColors);
            } else {
                // The intro is hidden and the state label shown, the reverse of the Ftype 1
                // branch, so a recycled row never keeps the other branch's visibility.
                holder.content.setVisibility(View.GONE);
                holder.textprogress.setVisibility(View.VISIBLE);
                holder.progressbar.setVisibility(View.GONE);
                holder.registration.setText(list.get(position).getFcusttotal() + context.getResources().getString(R.string.people_on));
                // White is set explicitly because the holder may have last shown an Ftype 1 row.
                holder.registration.setTextColor(Color.parseColor("#ffffff"));
                // For every Ftype except 1, Fliveprogress must parse as a float once a percent
                // sign is taken out. The int cast truncates, so "42.75%" gives 42.
                holder.progressbar.setProgress((int) Float.parseFloat(list.get(position).getFliveprogress().replace("%", "")));
                if (!TextUtils.isEmpty(list.get(position).getFtype()) && Integer.parseInt(list.get(position).getFtype()) == 2) {
                    // For Ftype 2 the value is parsed again in the same way, so "42" gives 42.
                    holder.progressbar.setProgress((int) Float.parseFloat(list.get(position).getFliveprogress()
                            .replace("%", "")));
                    // For Ftype 2, Fstatus 0, 1 and 2 pick the not-started, live and finished
                    // labels on blue, yellow and green backgrounds; an empty or any other status
                    // shows the replay label on green.
                    if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 0) {
                        holder.textprogress.setText(context.getResources().getString(R.string.livenostart));
                        holder.textprogress.setBackgroundResource(R.drawable.textblue);

                    } else if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 1) {
                        holder.textprogress.setText(context.getResources().getString(R.string.living));
                        holder.textprogress.setBackgroundResource(R.drawable.textyellow);
                    } else if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 2) {
                        holder.textprogress.setText(context.getResources().getString(R.string.liveover));
                        holder.textprogress.setBackgroundResource(R.drawable.textgreen);
                    } else {
                        holder.textprogress.setText(context.getResources().getString(R.string.liveback));
                        holder.textprogress.setBackgroundResource(R.drawable.textgreen);
                    }
                } else {
                    // For any Ftype other than 1 and 2, Fstatus 0 and 1 give the not-started and
                    // in-progress interaction labels, while every other value, empty included,
                    // gives the finished label on green.
                    holder.progressbar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 0) {
                        holder.textprogress.setBackgroundResource(R.drawable.textblue);
                        holder.textprogress.setText(context.getString(R.string.interactionnostart));
                    } else if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 1) {
                        holder.textprogress.setBackgroundResource(R.drawable.textyellow);
                        holder.textprogress.setText(context.getString(R.string.interactioing));
                    }  else if (!TextUtils.isEmpty(list.get(position).getFstatus())){
                        Integer.parseInt(list.get(position).getFstatus());
                        holder.textprogress.setBackgroundResource(R.drawable.textgreen);
                        holder.textprogress.setText(context.getString(R.string.interaction_over));
                    }else{
                        holder.textprogress.setBackgroundResource(R.drawable.textgreen);
                        holder.textprogress.setText(context.getString(R.string.interaction_over));
                    }
                }

            }


            // Title and intro are set on every row, even when the intro view is hidden; with
            // Flessionnum "12" the intro reads as the intro text, " (12", the section string and
            // ")".
            holder.title.setText(list.get(position).getFname());
            holder.content.setText(list.get(position).getFcourseintr() + " (" + list.get(position).getFlessionnum() + context.getResources().getString(R.string.section) + ")");
        }

    }

    @Override
    public MyViewHoldr onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which needs it for string resources and the Glide
        // transforms.
        context = parent.getContext();
        // Inflating against the parent without attaching lets the item root keep the layout params
        // it declares, while RecyclerView does the attaching itself.
        return new MyViewHoldr(LayoutInflater.from(parent.getContext()).inflate(R.layout.searchmainitem, parent, false));
    }

    /**
     * Caches the row's views so each bind avoids findViewById.
     */
    class MyViewHoldr extends RecyclerView.ViewHolder {
        ImageView searchmainpic;
        TextView title;
        TextView registration;
        TextView content;
        TextView pay;
        TextView textprogress;
        ProgressBar progressbar;
        ColorStateList registrationColors;

        public MyViewHoldr(View itemView) {
            super(itemView);
            searchmainpic = (ImageView) itemView.findViewById(R.id.searchmainpic);
            title = (TextView) itemView.findViewById(R.id.title);
            registration = (TextView) itemView.findViewById(R.id.registration);
            // Read right after lookup, before any bind changes it, so it holds the colors the
            // layout defines.
            registrationColors = registration.getTextColors();
            content = (TextView) itemView.findViewById(R.id.content);
            pay = (TextView) itemView.findViewById(R.id.pay);
            textprogress = (TextView) itemView.findViewById(R.id.textprogress);
            progressbar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }
}
