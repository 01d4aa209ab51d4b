/*
 * Feeds a RecyclerView with education course cards, one per EducationalBean list entry.
 * onBindViewHolder sizes the image frame, loads the picture with Glide and fills the text fields.
 * It then sets the start button's label, background and clickability from the course's ftype and
 * fstatus codes. MyViewHold looks up the card's views once per inflated item, and taps on the
 * start button are reported by position through the OnItemClickView registered with
 * setOnItemClickView.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.prilatia.qianke.R;
import com.prilatia.qianke.bean.EducationalBean;
import com.prilatia.qianke.utils.Utils;

import java.util.List;

public class EducationalAdapter extends RecyclerView.Adapter<EducationalAdapter.MyViewHold>{
    private Context context;
    private List<EducationalBean.MapBean.ListBean>list;
    /**
     * This is called directly from the start button's click handler, so it has to be registered
     * before a tappable button is pressed.
     */
    private OnItemClickView onItemClickView;

    public EducationalAdapter(Context context, List<EducationalBean.MapBean.ListBean> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(MyViewHold holder, final int p) {
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) holder.courseRelite1.getLayoutParams();
        // The frame's width is the value from Utils.getScrolleWith divided by 2.5 and truncated,
        // and its height keeps a 16:9 ratio. A value of 1080 gives 432 wide and 9*432/16 = 243
        // high.
        int with= (int) (Utils.getScrolleWith(context)/2.5);
        lp.width=with;
        lp.height=9*with/16;
        holder.courseRelite1.setLayoutParams(lp);
        DrawableTypeRequest<String> b= Glide.with(context).load(list.get(p).getFphotopath());
        b.placeholder(R.drawable.login_page_logo);
        b.error(R.drawable.login_page_logo);
        b.into(holder.courseImage);
        holder.courseSingnNO.setText(list.get(p).getFcustcount()+context.getString(R.string.nosiginno));
        holder.courseTitle.setText(list.get(p).getFname());
        // The listener is attached before the status block because setOnClickListener makes the
        // view clickable. The setClickable calls below then decide whether taps reach it.
        holder.courseStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickView.setOnClickView(p);
            }
        });
        holder.courseContent.setText(context.getString(R.string.sourseno)+list.get(p).getFdesc());
        // Type 2 is treated as a live course, and any other type, including an empty one, takes
        // the interaction branch. A non-empty ftype or fstatus must be numeric or parseInt throws.
        if (!TextUtils.isEmpty(list.get(p).getFtype())&&Integer.parseInt(list.get(p).getFtype())==2){
            holder.courseTypeImage.setImageResource(R.drawable.education_live);
            holder.className.setText("");
            // Statuses 1 and 3 grey out the button and disable it, while 2, 4 and 5 give a blue,
            // tappable button. Any other status leaves the button's text, background and
            // clickability as the holder last had them.
            if (!TextUtils.isEmpty(list.get(p).getFstatus())&&Integer.parseInt(list.get(p).getFstatus())==1){
                holder.courseStart.setText(context.getString(R.string.live_cancel));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_norbg);
                holder.courseStart.setClickable(false);
            }else if (!TextUtils.isEmpty(list.get(p).getFstatus())&&Integer.parseInt(list.get(p).getFstatus())==3){
                holder.courseStart.setText(context.getString(R.string.liveover));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_norbg);
                holder.courseStart.setClickable(false);
            }else if (!TextUtils.isEmpty(list.get(p).getFstatus())&&Integer.parseInt(list.get(p).getFstatus())==2){
                holder.courseStart.setText(context.getString(R.string.living));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_bluebg);
                holder.courseStart.setClickable(true);
            }else if (!TextUtils.isEmpty(list.get(p).getFstatus())&&Integer.parseInt(list.get(p).getFstatus())==4) {
                holder.courseStart.setText(context.getString(R.string.livestart));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_bluebg);
                holder.courseStart.setClickable(true);
            }else if (!TextUtils.isEmpty(list.get(p).getFstatus())&&Integer.parseInt(list.get(p).getFstatus())==5){
                holder.courseStart.setText(context.getString(R.string.liveback));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_bluebg);
                holder.courseStart.setClickable(true);
            }
        }else{
            holder.courseTypeImage.setImageResource(R.drawable.education_intcourse);
            // Only 0 and 1 stay tappable here. Every other status, an empty one included, ends in
            // the disabled interaction-over state.
            if (!TextUtils.isEmpty(list.get(p).getFstatus())&&Integer.parseInt(list.get(p).getFstatus())==0){
                holder.courseStart.setText(context.getString(R.string.start_class));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_bluebg);
                holder.courseStart.setClickable(true);
            } else if (!TextUtils.isEmpty(list.get(p).getFstatus())&&Integer.parseInt(list.get(p).getFstatus())==1){
                holder.courseStart.setText(context.getString(R.string.interaction));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_bluebg);
                holder.courseStart.setClickable(true);
            }else {
                holder.courseStart.setText(context.getString(R.string.interaction_over));
                holder.courseStart.setBackgroundResource(R.drawable.login_btn_norbg);
                holder.courseStart.setClickable(false);
            }
            // className is only set on non-live rows. Live rows clear it, so they never show
            // the text the recycled holder last held.
            holder.className.setText(context.getString(R.string.classname)+list.get(p).getFclogname());
        }

        // Keeps the characters at indexes 5 through 15 of the start time, eleven in all. The value
        // must therefore have at least 16 characters, and a null or shorter value throws.
        holder.courseStartTime.setText(context.getString(R.string.nextstartcoursetime)+list.get(p).getFstarttime().substring(5,16));
    }

    @Override
    public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets the item root's layout attributes apply,
        // while RecyclerView adds the view itself.
        MyViewHold hold=new MyViewHold(LayoutInflater.from(context).inflate(R.layout.educationitem,parent,false));
        return hold;
    }

    /**
     * Looks up every view once per inflated item, so later binds reuse them.
     */
    class MyViewHold extends RecyclerView.ViewHolder{
        ImageView courseImage;
        TextView courseSingnNO;
        TextView courseTitle;
        TextView courseStartTime;
        TextView courseContent;
        ImageView courseTypeImage;
        TextView className;
        TextView courseStart;
        FrameLayout courseRelite1;
        public MyViewHold(View itemView) {
            super(itemView);
            courseImage=itemView.findViewById(R.id.course_image);
            courseSingnNO=itemView.findViewById(R.id.course_singnno);
            courseTitle=itemView.findViewById(R.id.course_title);
            courseStartTime=itemView.findViewById(R.id.course_starttime);
            courseContent=itemView.findViewById(R.id.course_content);
            courseTypeImage=itemView.findViewById(R.id.course_type_image);
            className=itemView.findViewById(R.id.class_name);
            courseStart=itemView.findViewById(R.id.start_course);
            courseRelite1=itemView.findViewById(R.id.course_relite1);
        }
    }

    public interface OnItemClickView{
        /**
         * Receives the adapter position that was captured when the row was bound.
         */
        void setOnClickView(int p);
    }

    public void setOnItemClickView(OnItemClickView onItemClickView) {
        this.onItemClickView = onItemClickView;
    }
}
