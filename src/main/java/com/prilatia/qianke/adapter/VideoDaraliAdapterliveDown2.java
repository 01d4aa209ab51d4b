/*
 * Shows a live course's LiveDeatalBean entries as a grouped outline with a download-state icon on
 * each lesson row. Headers start at position 0 and wherever the trimmed catalog name changes. The
 * view types come from VideoDaraliAdapter2.ITEM_TYPE, whose ordinals match this class's own enum.
 * Lesson rows set their connector lines from the neighbouring entries' fid, show a truncated
 * minute count with the unit appended, and get a down_ok or down_no icon from
 * VideoDetalFragment1.iscContains on the entry's fbaiduurl.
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
import com.prilatia.qianke.model.LiveDeatalBean;

import java.util.List;

public class VideoDaraliAdapterliveDown2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list, held by reference. Same-catalog entries must be adjacent, or each
     * run gets its own header.
     */
    private List<LiveDeatalBean.MapBean.List3Bean> list;
    private Context  context;
    public VideoDaraliAdapterliveDown2(List<LiveDeatalBean.MapBean.List3Bean> list, Context context) {
        this.list=list;
        this.context=context;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
    /**
     * Typed as VideoDaraliAdapter2's two-argument listener, not the one-argument interface
     * declared above.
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
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {//为第一个显示为组
            return VideoDaraliAdapter2.ITEM_TYPE.ITEM1.ordinal();
        }else{
            if (list.get(position).getCatalogname().trim().equals(list.get(position-1).getCatalogname().trim())) {//显示为child
                return VideoDaraliAdapter2.ITEM_TYPE.ITEM2.ordinal();
            } else {//为组
                return VideoDaraliAdapter2.ITEM_TYPE.ITEM1.ordinal();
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
           // Position 0 is always a header, so i-1 is valid here. Each path sets both connector
           // lines, which resets recycled holders.
           if (holder instanceof ViewHolder2) {
               // Index 1 hides its top line. Its bottom line follows entry 2's fid, or stays
               // visible when there is no entry 2, until the last-row block hides it.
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
               ((ViewHolder2) holder).time.setText(secondsTOminutes(list.get(i).getFlength())+context.getResources().getString(R.string.minutes));
               // A result above -1 from iscContains for this entry's fbaiduurl shows down_ok, and
               // any other result shows down_no. The icon is set on every bind.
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
            lin1=itemView.findViewById(R.id.lin1);
            textView3=itemView.findViewById(R.id.textView3);
            down_no=itemView.findViewById(R.id.down_no);
            // The child layout is shared, so once per holder textView3 is hidden and the download
            // icon is made visible.
            textView3.setVisibility(View.GONE);
            down_no.setVisibility(View.VISIBLE);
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
     * Plain truncating division with no floor: "45" gives 0 and "125" gives 2. Empty or null input
     * gives 0, and non-numeric text throws NumberFormatException.
     */
    public int secondsTOminutes(String second){
        if (TextUtils.isEmpty(second)){
            return 0;
        }else{
            return Integer.parseInt(second) / 60;
        }
    }
    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setOnItemClickListener(VideoDaraliAdapter2.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
