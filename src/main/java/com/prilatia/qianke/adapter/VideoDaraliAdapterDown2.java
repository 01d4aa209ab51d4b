/*
 * Shows the same grouped course outline as VideoDaraliAdapter2, this time with a download-state
 * icon on each lesson row. Header rows start wherever the trimmed catalog name changes. Lesson
 * rows draw connector lines that depend on whether the neighbouring entries have a non-empty fid.
 * The icon comes from VideoDetalFragment1.iscContains applied to the entry's fbaiduurl at bind
 * time, so it reflects that check each time a row is bound. Here secondsTOminutes returns a bare
 * minute count, and binding appends the unit string.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.fragment.VideoDetalFragment1;
import com.prilatia.qianke.model.VideoDetalBean;

import java.util.List;

public class VideoDaraliAdapterDown2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, held by reference. Entries of one catalog must be adjacent, or
     * they split into separate headers.
     */
    private List<VideoDetalBean.MapBean.List3Bean> list;
    private Context  context;
    public VideoDaraliAdapterDown2(List<VideoDetalBean.MapBean.List3Bean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
    /**
     * Typed as VideoDaraliAdapter2's two-argument listener, not the one-argument interface
     * declared just above.
     */
    private VideoDaraliAdapter2.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public int getItemCount() {
        return list.size();
    }
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }
    /**
     * Position 0 is always a header. A later entry becomes a lesson only when its trimmed catalog
     * name equals the previous entry's, so the sequence A, A, B gives header, lesson, header.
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
           // Here i is at least 1, because position 0 is always a header. Every path sets both
           // connector lines, which resets the state a recycled holder carries over.
           if (holder instanceof ViewHolder2) {
               // At index 1 the top line is hidden. The bottom line follows entry 2's fid, or
               // stays visible when the list has only two entries, until the last-row block hides
               // it.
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
               // The last row hides its bottom line, and its top line follows the previous entry's
               // fid. This also overrides the index-1 settings when the list has exactly two
               // entries.
               if(i==(list.size()-1)){
                   ((ViewHolder2) holder).bottom.setVisibility(View.INVISIBLE);
                   if(TextUtils.isEmpty(list.get(i-1).getFid())){
                       ((ViewHolder2) holder).top.setVisibility(View.INVISIBLE);
                   }else{
                       ((ViewHolder2) holder).top.setVisibility(View.VISIBLE);
                   }
               }

               // Middle rows take the top line from the entry above and the bottom line from the
               // entry below, and an empty fid hides the matching line.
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
               ((ViewHolder2) holder).time.setText(secondsTOminutes(list.get(i).getFlength())+" "+context.getResources().getString(R.string.minutes));
               // A result above -1 from iscContains for this entry's fbaiduurl shows down_ok, and
               // anything else shows down_no. The icon is set on every bind, so a recycled row
               // never keeps an old state.
               if(VideoDetalFragment1.iscContains(list.get(i).getFbaiduurl())>-1){
                   ((ViewHolder2) holder).down_no.setBackgroundResource(R.drawable.down_ok);
               }else{
                   ((ViewHolder2) holder).down_no.setBackgroundResource(R.drawable.down_no);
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
        TextView textView3;
        ImageView down_no;
        LinearLayout lin1;
        public ViewHolder2(View itemView) {
            super(itemView);
            bottom=itemView.findViewById(R.id.bottom);
            top=itemView.findViewById(R.id.top);
            title=itemView.findViewById(R.id.title);
            time=itemView.findViewById(R.id.time);
            lesson=itemView.findViewById(R.id.lesson);
            textView3=itemView.findViewById(R.id.textView3);
            down_no=itemView.findViewById(R.id.down_no);
            // The child layout is shared with the plain adapter, so once per holder textView3 is
            // hidden and the download icon is made visible.
            textView3.setVisibility(View.GONE);
            down_no.setVisibility(View.VISIBLE);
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
     * Returns 0 for empty or null input and 1 for anything under 60 seconds. Otherwise it returns
     * the truncated quotient, so "150" gives 2. Non-numeric text throws NumberFormatException.
     * With the appended unit, an empty length reads 0 minutes.
     */
    public int secondsTOminutes(String second){
        if (TextUtils.isEmpty(second)){
            return 0;
        }else{
            int minutes = Integer.parseInt(second) / 60;
            if (minutes < 1) {
                return 1;
            } else {
                return minutes;
            }
        }
    }
    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setOnItemClickListener(VideoDaraliAdapter2.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
