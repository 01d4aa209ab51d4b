/*
 * Lists the user's own courses; each row shows a circular cover, the name, a total-lesson line,
 * and edit and delete buttons. getView binds the row and attaches new click listeners that pass
 * the row position to two callbacks registered through the setters. Both callbacks must be set
 * before a button is tapped, since the listeners call them without a null check. Count, item and
 * id come straight from the list, which is held by reference.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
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
import com.prilatia.qianke.model.CourseListBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class MyCourseAdapter extends BaseAdapter{
    private Context context;
    /**
     * Receivers for edit and delete taps; each stays null until its setter runs.
     */
    private OnEditorCourseLister onEditorCourseLister;
    private OnDeltelCourserLister onDeltelCourserLister;

    private List<CourseListBean.MapBean.ListBean> list;
    public  MyCourseAdapter(List<CourseListBean.MapBean.ListBean> list, Context context) {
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
            // Inflated without a parent, so the ListView applies its default row layout params.
            convertView = inflater.inflate(R.layout.mycourseitem, null);
            viewHolder = new ViewHolder();
            viewHolder.videoimage=(ImageView)convertView.findViewById(R.id.videoimage);
            viewHolder.videoname=(TextView)convertView.findViewById(R.id.videoname);
            viewHolder.coursenum=(TextView)convertView.findViewById(R.id.coursenum);
            viewHolder.editor=(TextView)convertView.findViewById(R.id.editor);
            viewHolder.delete=(TextView)convertView.findViewById(R.id.delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if (list.size()>0){
            // cover image: logo as placeholder and error image, full disk cache, circular crop
            DrawableTypeRequest<String> requestBuilder=Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            requestBuilder.placeholder(R.drawable.login_page_logo);
            requestBuilder.error(R.drawable.login_page_logo);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.transform(new CenterCrop(context),new GlideCircleTransform(context));
            requestBuilder.into(viewHolder.videoimage);
            viewHolder.videoname.setText(list.get(position).getFname());
            // For example, Flessionnum "5" gives the all string, then "(5", the section string and
            // ")".
            viewHolder.coursenum.setText(context.getResources().getString(R.string.all)+"("+list.get(position).getFlessionnum()+context.getResources().getString(R.string.section)+")");
            // A final copy, so the anonymous listeners below can reach the holder.
            final ViewHolder finalHolder = viewHolder;
            // A new listener replaces the old one on every bind, so a tap on a recycled row
            // reports the position it shows now.
            viewHolder.editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  onEditorCourseLister.setOnEditorCourseLister(position);

                    // The button is disabled after one tap to stop repeated callbacks.
                    // View.setOnClickListener makes a view clickable again, so the next bind of
                    // this row re-enables it.
                    finalHolder.editor.setClickable(false);
                }
            });
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeltelCourserLister.setOnDeltelCourserLister(position);
                    finalHolder.delete.setClickable(false);
                }
            });
        }
        return convertView;
    }

    /**
     * Receives the list position of the row whose delete button was tapped.
     */
    public interface OnDeltelCourserLister {
        void setOnDeltelCourserLister(int position);
    }
    public void setOnDeltelCourserLister(OnDeltelCourserLister onDeltelCourserLister) {
        this.onDeltelCourserLister = onDeltelCourserLister;
    }

    /**
     * Receives the list position of the row whose edit button was tapped.
     */
    public interface OnEditorCourseLister {
        void setOnEditorCourseLister(int position);
    }
    public void setOnEditorCourseLister(OnEditorCourseLister onEditorCourseLister) {
        this.onEditorCourseLister = onEditorCourseLister;
    }

    /**
     * Child views of one mycourseitem row, found once and reused when the row is recycled.
     */
    class ViewHolder{
        ImageView videoimage;
        TextView videoname;
        TextView coursenum;
        TextView editor;
        TextView delete;
    }

}
