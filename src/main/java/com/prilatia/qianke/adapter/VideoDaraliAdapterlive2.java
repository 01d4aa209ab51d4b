/*
 * Shows a live course's LiveDeatalBean entries as a grouped outline in a RecyclerView. A header
 * row starts at position 0 and at each change of trimmed catalog name, and the other entries
 * become lesson rows. Lesson rows draw top and bottom connector lines according to whether the
 * neighbouring entries have an empty fid. They show the lesson label and title, and they fill the
 * duration text and then hide it on every bind.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.LiveDeatalBean;

import java.util.List;

/**
 * 视频详情多级展开列表
 */
public class VideoDaraliAdapterlive2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, kept by reference. Same-catalog entries must be adjacent for
     * grouping to work.
     */
    private List<LiveDeatalBean.MapBean.List3Bean> list;
    private Context  context;
    public VideoDaraliAdapterlive2(List<LiveDeatalBean.MapBean.List3Bean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
    private VideoDaraliAdapter2.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public int getItemCount() {
        // Logs the count at error level on every call, and RecyclerView calls this often during
        // layout.
        Log.e("list.size",list.size()+"");
        return list.size();
    }
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {//为第一个显示为组
            return ITEM_TYPE.ITEM1.ordinal();
        }else{
            if (list.get(position).getCatalogname().trim().equals(list.get(position-1).getCatalogname().trim())) {//显示为child
                return ITEM_TYPE.ITEM2.ordinal();
            } else {//为组
                return ITEM_TYPE.ITEM1.ordinal();
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
       if( list.size()>0){
           if (holder instanceof ViewHolder1) {
               ViewHolder1 holder1 = (ViewHolder1) holder;
               holder1.grouptitle.setText(list.get(i).getCatalogname());
           }
           // Position 0 is always a header, so i-1 is valid here. Every path sets both top and
           // bottom, so recycled holders are fully reset.
           if (holder instanceof ViewHolder2) {
               // Index 1 hides its top line. Its bottom line follows entry 2's fid when entry 2
               // exists, and otherwise the last-row block decides it.
               if(i==1){
                   ((ViewHolder2) holder).top.setVisibility(View.INVISIBLE);
                   if(list.size()>2){
                       if(TextUtils.isEmpty(list.get(i+1).getFid())){
                           ((ViewHolder2) holder).bottom.setVisibility(View.INVISIBLE);
                       }else{
                           ((ViewHolder2) holder).bottom.setVisibility(View.VISIBLE);
                       }
                   }else{
                       ((ViewHolder2) holder).bottom.setVisibility(View.VISIBLE);
                   }
               }else{
                   ((ViewHolder2) holder).top.setVisibility(View.VISIBLE);
               }
               // The last row always hides its bottom line and takes its top line from the
               // previous entry's fid.
               if(i==(list.size()-1)){
                   ((ViewHolder2) holder).bottom.setVisibility(View.INVISIBLE);
                   if(TextUtils.isEmpty(list.get(i-1).getFid())){
                       ((ViewHolder2) holder).top.setVisibility(View.INVISIBLE);
                   }else{
                       ((ViewHolder2) holder).top.setVisibility(View.VISIBLE);
                   }
               }

               // Middle rows take the top line from the entry above and the bottom line from the
               // entry below.
               if(i>1&&i<(list.size()-1)){
                   if(TextUtils.isEmpty(list.get(i-1).getFid())){
                       ((ViewHolder2) holder).top.setVisibility(View.INVISIBLE);
                   }else{
                       ((ViewHolder2) holder).top.setVisibility(View.VISIBLE);
                   }
                   if(TextUtils.isEmpty(list.get(i+1).getFid())){
                       ((ViewHolder2) holder).bottom.setVisibility(View.INVISIBLE);
                   }else{
                       ((ViewHolder2) holder).bottom.setVisibility(View.VISIBLE);
                   }
               }
               ((ViewHolder2) holder).lesson.setText( context.getString(R.string.coursest,list.get(i).getFindex()));
               ((ViewHolder2) holder).title.setText(list.get(i).getFname());
               ((ViewHolder2) holder).time.setText(secondsTOminutes(list.get(i).getFlength()));
               ((ViewHolder2) holder).time.setVisibility(View.GONE);
           }
       }
    }


    class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView top;
        TextView bottom;
        TextView title;
        TextView time;
        TextView lesson;
        LinearLayout lin1;
        public ViewHolder2(View itemView) {
            super(itemView);
            bottom=itemView.findViewById(R.id.bottom);
            top=itemView.findViewById(R.id.top);
            title=itemView.findViewById(R.id.title);
            time=itemView.findViewById(R.id.time);
            lesson=itemView.findViewById(R.id.lesson);
            lin1=itemView.findViewById(R.id.lin1);
        }
    }
    class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView grouptitle;

        public ViewHolder1(View itemView) {
            super(itemView);
            grouptitle=itemView.findViewById(R.id.grouptitle);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (i == ITEM_TYPE.ITEM1.ordinal()) {
                return  new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.videodetali2group, viewGroup, false));
            }else{
            return  new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.videodetaliitem2child, viewGroup, false));
         }
    }
    /**
     * Truncates to whole minutes with no floor and appends the unit with no space, so "45" gives 0
     * and "125" gives 2, each followed by the unit. Empty input returns null, and non-numeric text
     * throws NumberFormatException.
     */
    public String secondsTOminutes(String second){
        if (TextUtils.isEmpty(second)){
            return null;
        }else{
            int minutes = Integer.parseInt(second) / 60;
            return minutes+context.getResources().getString(R.string.minutes);
        }
    }
    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setOnItemClickListener(VideoDaraliAdapter2.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
