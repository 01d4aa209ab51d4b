/*
 * Lists transaction records in a RecyclerView, one card per record with course image, course name,
 * buyer, time, amount and settlement state. onCreateViewHolder inflates transactionitem and caches
 * its views. onBindViewHolder fills them from the record at that position and loads the image
 * through Glide with the adapter's context.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.TransactionBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    private List<TransactionBean.MapBean.ListBean> list;

    private Context context;

    public TransactionAdapter(Context context, List<TransactionBean.MapBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes from the XML are not applied
        // against the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transactionitem,null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide is bound to the adapter's context here rather than the application, so its
        // requests follow that context's lifecycle.
        Glide.with(context).load(list.get(position).getFcourseurl())
                .placeholder(R.drawable.login_page_logo)
                .error(R.drawable.login_page_logo)
                .error(R.drawable.login_page_logo)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                .into(holder.tranImage);
        holder.trantranTitle.setText(list.get(position).getFcoursename());
        // The buyer's name follows the buytome prefix string.
        holder.tranCustom.setText(context.getString(R.string.buytome)+list.get(position).getFcustname());
        holder.tranTime.setText(list.get(position).getFdatetime());
        // The amount is shown as given after a yen sign, e.g. Fmoney "35" gives ¥35.
        holder.tranPay.setText("¥"+list.get(position).getFmoney());
        // An Fstatus of "0" shows alreadycalculated; empty, null or any other number, such as "1",
        // shows unsettled, and both branches set text and color so a recycled card drops its
        // earlier state.
        if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus())==0){
            holder.tranStatus.setText(context.getString(R.string.alreadycalculated));
            holder.tranStatus.setTextColor(Color.parseColor("#89007aff"));
        }else {
            holder.tranStatus.setText(context.getString(R.string.unsettled));
            holder.tranStatus.setTextColor(Color.parseColor("#666666"));
        }

    }


    /**
     * Holds the six views found once per created card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView tranImage;
        TextView trantranTitle, tranCustom, tranTime, tranPay, tranStatus;

        public MyViewHolder(View view) {
            super(view);
            //初始化布局的控件
            tranImage = view.findViewById(R.id.tran_image);
            trantranTitle = view.findViewById(R.id.tran_title);
            tranCustom = view.findViewById(R.id.tran_custom);
            tranTime = view.findViewById(R.id.tran_time);
            tranPay = view.findViewById(R.id.tran_pay);
            tranStatus = view.findViewById(R.id.tran_status);
        }
    }
}
