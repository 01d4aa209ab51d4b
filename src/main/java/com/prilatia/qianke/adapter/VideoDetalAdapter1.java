/*
 * Binds teacher entries from VideoDetalBean into rows of the teacheritem layout, each with a
 * picture, a name and an introduction. Glide loads each picture and shows the login logo while
 * loading or when the load fails. onCreateViewHolder creates rows and onBindViewHolder fills them.
 * RecyclerView asks for as many rows as getItemCount reports, and here that is 0, so neither
 * method runs while that holds.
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
import com.prilatia.qianke.model.VideoDetalBean;
import com.prilatia.qianke.view.CircleImageView;

import java.util.List;

public class VideoDetalAdapter1 extends RecyclerView.Adapter<VideoDetalAdapter1.ViewHolder> {
    private List<VideoDetalBean.MapBean.List2Bean> list;
    private Context context;
    /**
     * Typed with VideoDetal3Adapter's listener interface rather than the one declared below. Both
     * declare the same single onItemClick method.
     */
    private VideoDetal3Adapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public VideoDetalAdapter1(List<VideoDetalBean.MapBean.List2Bean> list, Context context){
        this.list = list;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This guards only an empty list. The position must still be below list.size(), or get
        // throws.
        if(list.size()>0){
            DrawableTypeRequest<String> request = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            request.placeholder(R.drawable.login_page_logo);
            // The error drawable keeps the logo in place when the picture URL fails to load, not
            // only while it is loading.
            request.error(R.drawable.login_page_logo);
            request.into(holder.teacherpic);
            holder.teachercontent.setText(list.get(position).getFteacherintroduce());
            holder.teachername.setText(list.get(position).getFname());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent means the root layout params from teacheritem are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.teacheritem, null);
        return new ViewHolder(view);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Only stores the listener. Because it takes VideoDetal3Adapter's interface, an instance of
     * this class's own OnRecyclerViewItemClickListener cannot be passed.
     */
    public void setOnItemClickListener(VideoDetal3Adapter.OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView teacherpic;
        TextView teachercontent;
        TextView teachername;


        public ViewHolder(View view) {
            super(view);
            teacherpic = (CircleImageView) view.findViewById(R.id.teacherpic);
            teachername = (TextView) view.findViewById(R.id.teachername);
            teachercontent = (TextView) view.findViewById(R.id.teachercontent);

        }


    }


}
