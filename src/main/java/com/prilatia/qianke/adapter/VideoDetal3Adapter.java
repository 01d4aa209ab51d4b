/*
 * Fills RecyclerView rows from a list of VideoDetal3Bean entries, each showing a user name, a
 * converted creation time, decoded text, a Glide-loaded avatar and a read-only star rating. The
 * list and context are given at construction. onCreateViewHolder inflates a videodetalitem3 row
 * and its ViewHolder looks up the child views once. onBindViewHolder then reads the entry at each
 * position into those views. setOnItemClickListener only stores a listener.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.VideoDetal3Bean;
import com.prilatia.qianke.utils.EmojiUtils;
import com.prilatia.qianke.utils.TimeUtils;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.CircleImageView;
import com.prilatia.qianke.view.RatingBar;

import java.util.List;

public class VideoDetal3Adapter extends RecyclerView.Adapter<VideoDetal3Adapter.ViewHolder> {
    /**
     * Held by reference and not copied, so getItemCount and each bind read the caller's current
     * list.
     */
    private List<VideoDetal3Bean.MapBean.ListBean> list;
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public VideoDetal3Adapter(List<VideoDetal3Bean.MapBean.ListBean> list, Context context){
        this.list = list;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // This guards only an empty list. The position must still be below list.size(), or get
       // throws.
       if(list.size()>0){
           // The stars are for display only, so touching them cannot change the shown score.
           holder.stars.setClickable(false);
           // Mask the middle digits of phone-number user names
           if (Utils.isMobileNO(list.get(position).getUsername())){
               // Keeps the first three and the last four of eleven characters, so 13812345678
               // becomes 138****5678. substring(7,11) throws if the name is shorter than 11
               // characters.
               holder.name.setText(list.get(position).getUsername().substring(0,3) + "****" + list.get(position).getUsername().substring(7,11));
           }else {
               holder.name.setText(list.get(position).getUsername());
           }
           // Only the first 19 characters of the creation time reach the converter, and anything
           // after them is dropped. A shorter value throws StringIndexOutOfBoundsException.
           holder.time.setText(TimeUtils.timeConvert(list.get(position).getFcreatetime().substring(0, 19), TimeUtils.getLocalTimeId()));
           holder.content.setText(EmojiUtils.utf8ToString(list.get(position).getFname()));
           DrawableTypeRequest<String> request = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
           // The logo shows while the avatar loads. No error drawable is set, so a failed load is
           // handled by Glide's default.
           request.placeholder(R.drawable.login_page_logo);
           request.into(holder.header);
           // The score arrives as a string. parseFloat throws NumberFormatException on non-numeric
           // text and NullPointerException on null.
           holder.stars.setStar(Float.parseFloat(list.get(position).getFpointid()));
       }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the root layout params from
        // videodetalitem3.
        View view = LayoutInflater.from(context).inflate(R.layout.videodetalitem3, null);
        return new ViewHolder(view);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
     class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView header;
        TextView name;
        TextView time;
        TextView content;
         RatingBar stars;

        public ViewHolder(View view) {
            super(view);
            header = (CircleImageView) view.findViewById(R.id.header);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            stars= (RatingBar) view.findViewById(R.id.stars);
        }


    }



}
