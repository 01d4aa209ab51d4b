/*
 * Lists the user's interaction sessions; each row has a cover, name, start time, progress count
 * and four action buttons. Each bind attaches listeners that pass the row position to one of four
 * callbacks. The callbacks are set through the matching setters and called without a null check,
 * so each must be registered before its button is tapped. The start button's text and background
 * come from Fstatus. The start time is the first 19 characters of Fstarttime, passed through
 * TimeUtils with the local time id.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.bean.MyInteractionBean;
import com.prilatia.qianke.utils.TimeUtils;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class MyInteractionAdapter extends BaseAdapter{
    private Context context;
    /**
     * Receivers for the four row buttons; each is null until its setter runs.
     */
    private OnEditorCourseLister onEditorCourseLister;
    private OnDeltelCourserLister onDeltelCourserLister;
    private OnStartLiveLister onStartLiveLister;
    private OnShareLister onShareLister;

    private List<MyInteractionBean.MapBean.ListBean> list;
    public  MyInteractionAdapter(List<MyInteractionBean.MapBean.ListBean> list, Context context) {
        this.list= list;
        this.context=context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.myinteractionitem, null);
            viewHolder = new ViewHolder();
            viewHolder.videoimage=(ImageView)convertView.findViewById(R.id.videoimage);
            viewHolder.videoname=(TextView)convertView.findViewById(R.id.videoname);
            viewHolder.coursenum=(TextView)convertView.findViewById(R.id.coursenum);
            viewHolder.editor=(TextView)convertView.findViewById(R.id.editor);
            viewHolder.delete=(TextView)convertView.findViewById(R.id.delete);
            viewHolder.starsLive=(TextView)convertView.findViewById(R.id.starsLive);
            viewHolder.starsshare=(TextView)convertView.findViewById(R.id.starsshare);
            viewHolder.lessonnum=convertView.findViewById(R.id.lessonnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Set visible on every call, before and regardless of the list check, so a reused row
        // always shows the start button.
        viewHolder.starsLive.setVisibility(View.VISIBLE);
        if (list.size()>0){
            // cover image: logo as placeholder and error image, full disk cache, circular crop
            DrawableTypeRequest<String> requestBuilder=Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            requestBuilder.placeholder(R.drawable.login_page_logo);
            requestBuilder.error(R.drawable.login_page_logo);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.transform(new CenterCrop(context),new GlideCircleTransform(context));
            requestBuilder.into(viewHolder.videoimage);
            viewHolder.videoname.setText(list.get(position).getFname());
            // Only the first 19 characters of Fstarttime are converted and anything after them is
            // dropped. A shorter string throws StringIndexOutOfBoundsException, and a null one
            // throws NullPointerException.
            viewHolder.coursenum.setText(TimeUtils.timeConvert(list.get(position).getFstarttime().substring(0,19),TimeUtils.getLocalTimeId()));
            // Listeners are replaced on every bind, so each tap reports the position the row shows
            // now.
            viewHolder.editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditorCourseLister.setOnEditorCourseLister(position);
                }
            });
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeltelCourserLister.setOnDeltelCourserLister(position);
                }
            });
                // Fstatus 0 shows the start label and 1 the in-session label, both on the same
                // background. Any other value, empty included, shows interaction_over on a
                // different background.
                if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==0){
                    viewHolder.starsLive.setText(context.getResources().getString(R.string.start_class));
                    viewHolder.starsLive.setBackgroundResource(R.drawable.startinteractionbg);
                }else if (!TextUtils.isEmpty(list.get(position).getFstatus())&&Integer.parseInt(list.get(position).getFstatus())==1){
                    viewHolder.starsLive.setText(context.getResources().getString(R.string.interaction));
                    viewHolder.starsLive.setBackgroundResource(R.drawable.startinteractionbg);

                }else {
                    viewHolder.starsLive.setBackgroundResource(R.drawable.login_btn_norbg);
                    viewHolder.starsLive.setText(context.getResources().getString(R.string.interaction_over));

                }
                // White text applies in all three status cases, so it is set once after the
                // branch.
                viewHolder.starsLive.setTextColor(Color.WHITE);
            viewHolder.starsLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartLiveLister.setOnStartLiveLister(position);
                }
            });
            viewHolder.starsshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareLister.setOnShareLister(position);
                }
            });
            // For example, Fcompleted "3" and Flessionnum "10" give the progress string, then
            // ":3/10", then the section string.
            viewHolder.lessonnum.setText(context.getString(R.string.progress)+":"+list.get(position).getFcompleted()+"/"+list.get(position).getFlessionnum()+context.getString(R.string.section));

        }
        return convertView;
    }

    /**
     * Receives the position of the row whose share button was tapped.
     */
    public interface OnShareLister {
        void setOnShareLister(int position);
    }
    public void setOnShareLister(OnShareLister onShareLister) {
        this.onShareLister = onShareLister;
    }

    /**
     * Receives the position of the row whose start button was tapped, whatever label Fstatus gave
     * that button.
     */
    public interface OnStartLiveLister {
        void setOnStartLiveLister(int position);
    }
    public void setOnStartLiveLister(OnStartLiveLister onStartLiveLister) {
        this.onStartLiveLister = onStartLiveLister;
    }

    public interface OnDeltelCourserLister {
        void setOnDeltelCourserLister(int position);
    }
    public void setOnDeltelCourserLister(OnDeltelCourserLister onDeltelCourserLister) {
        this.onDeltelCourserLister = onDeltelCourserLister;
    }

    public interface OnEditorCourseLister {
        void setOnEditorCourseLister(int position);
    }
    public void setOnEditorCourseLister(OnEditorCourseLister onEditorCourseLister) {
        this.onEditorCourseLister = onEditorCourseLister;
    }

    /**
     * Child views of one myinteractionitem row, looked up once and kept in the row's tag for
     * reuse.
     */
    class ViewHolder{
        ImageView videoimage;
        TextView videoname;
        TextView coursenum;
        TextView editor;
        TextView delete;
        TextView starsLive;
        TextView starsshare;
        TextView lessonnum;
    }

}
