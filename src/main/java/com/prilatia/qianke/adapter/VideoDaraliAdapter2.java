/*
 * Turns a flat list of lesson entries into a grouped course outline in a RecyclerView.
 * getItemViewType starts a header row wherever an entry's trimmed catalog name differs from the
 * entry before it, and onCreateViewHolder inflates the header or lesson layout to match. Lesson
 * rows show a lesson label, a title and a duration rounded to whole minutes. Their connector lines
 * above and below are shown only when the neighbouring entries carry a non-empty fid. The row
 * whose index was last passed to setPosition is tinted with the navpage colour, and every other
 * lesson row is painted white.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.VideoDetalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情多级展开列表
 */
public class VideoDaraliAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, kept by reference. Entries of one catalog must sit next to each
     * other, because grouping only compares each entry with the one just before it.
     */
    private List<VideoDetalBean.MapBean.List3Bean> list;
    private Context  context;
    private List<VideoDetalBean.MapBean.List3Bean> bean  = new ArrayList<>();
    /**
     * Index of the highlighted row. The value -1 matches no position, so nothing is highlighted
     * until setPosition is called.
     */
    private int mPosition=-1;


    public VideoDaraliAdapter2(List<VideoDetalBean.MapBean.List3Bean> list, Context context) {
        this.list=list;
        this.context=context;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }
    /**
     * Position 0 is always a header, which also keeps position-1 from being read below. For
     * example, catalog names A, A, B give ITEM1, ITEM2, ITEM1. A null catalog name throws on trim.
     */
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
           // A lesson row never sits at position 0, so i-1 is always valid here. Every path below
           // sets both top and bottom, which matters because a recycled holder keeps the previous
           // row's visibility.
           if (holder instanceof ViewHolder2) {
               // The first possible lesson row has nothing above it, so its top line is hidden.
               // Its bottom line follows entry 2's fid, or stays visible when there is no entry 2,
               // and the last-row block may then change that.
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
               // The last row never draws a bottom line. With two entries, index 1 is both first
               // and last, so this block ends with bottom hidden and top following entry 0's fid.
               if(i==(list.size()-1)){
                   ((ViewHolder2) holder).bottom.setVisibility(View.INVISIBLE);
                   if(TextUtils.isEmpty(list.get(i-1).getFid())){
                       ((ViewHolder2) holder).top.setVisibility(View.INVISIBLE);
                   }else{
                       ((ViewHolder2) holder).top.setVisibility(View.VISIBLE);
                   }
               }

               // Rows strictly between index 1 and the last take both lines from their neighbours:
               // top is hidden if the entry above has an empty fid, and bottom is hidden if the
               // entry below has one.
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
               // setPosition does not notify the adapter, so a new highlight shows only after the
               // caller has these rows rebound.
               if (mPosition == i) {
                   ((ViewHolder2) holder).lin1.setBackground(holder.itemView.getContext().getResources().getDrawable(R.color.navpage));
               }else{
                   ((ViewHolder2) holder).lin1.setBackground(holder.itemView.getContext().getResources().getDrawable(R.color.white));
               }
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
    /**
     * The ITEM1 ordinal gets the header layout, and any other type gets the lesson layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (i == ITEM_TYPE.ITEM1.ordinal()) {
                return  new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.videodetali2group, viewGroup, false));
            }else{
            return  new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.videodetaliitem2child, viewGroup, false));
         }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Whole minutes by integer division, floored at 1 so short clips never read 0. For example,
     * "45" gives 1 and "125" gives 2, each followed by a space and the minutes string. Empty or
     * null input returns null, and non-numeric text throws NumberFormatException.
     */
    public String secondsTOminutes(String second) {
        if (TextUtils.isEmpty(second)){
            return null;
        }else{
            int minutes = Integer.parseInt(second) / 60;
            if (minutes < 1) {
                return  1+" "+context.getResources().getString(R.string.minutes);
            } else {
                return minutes +" "+ context.getResources().getString(R.string.minutes);
            }
        }

    }
    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setPosition(int position){
        mPosition=position;
    }
}
