/*
 * Binds the user's live-course entries to list rows, storing a view holder as each row's tag so
 * that recycled rows skip the view lookups. Each binding loads the cover through Glide, shows the
 * name and a converted start time, and labels the start-live button by the entry's status. It also
 * attaches click handlers that pass the row position to one of four callbacks: edit, delete, start
 * live and share. Each callback has its own setter and is read only when its button is tapped, so
 * all four must be registered before those taps.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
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
import com.prilatia.qianke.model.MyLiveBean;
import com.prilatia.qianke.utils.TimeUtils;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class MyLiveAdapter extends BaseAdapter {

    private List<MyLiveBean.MapBean.ListBean> list;
    private Context context;

    public MyLiveAdapter(List<MyLiveBean.MapBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        View view;
        ViewHolder holder = null;
        // On first use the row is inflated and its views are cached in a holder kept as the tag; a
        // recycled row gets the same holder back from getTag, so that tag has to stay a
        // ViewHolder.
        if (convertView == null) {
            // Inflated with no parent, so layout params are applied when the list view adds the
            // row.
            view = LayoutInflater.from(context).inflate(R.layout.myliveitem, null);
            holder = new ViewHolder();
            holder.videoimage = view.findViewById(R.id.videoimage);
            holder.videoname = view.findViewById(R.id.videoname);
            holder.coursenum = view.findViewById(R.id.coursenum);
            holder.editor = view.findViewById(R.id.editor);
            holder.delete = view.findViewById(R.id.delete);
            holder.starsLive = view.findViewById(R.id.starsLive);
            holder.starsshare = view.findViewById(R.id.starsshare);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is restored on every bind, so a recycled row shows the live button whatever
        // state its view carried before.
        holder.starsLive.setVisibility(View.VISIBLE);
        if (list.size() > 0) {
            DrawableTypeRequest<String> request = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            request.placeholder(R.drawable.login_page_logo);
            request.error(R.drawable.login_page_logo);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            request.into(holder.videoimage);
            holder.videoname.setText(list.get(position).getFname());

            // Only the first 19 characters of the start time go to TimeUtils.timeConvert, together
            // with the local time id, so the start time must be at least 19 characters long; the
            // result is shown in the view held as coursenum.
            holder.coursenum.setText(TimeUtils.timeConvert(list.get(position).getFstarttime().substring(0, 19), TimeUtils.getLocalTimeId()));

            // Listeners are set again on every bind and replace those from the row's previous
            // entry, so a tap reports the position the row now shows.
            holder.editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditorCourseLister.setOnEditorCourseLister(position);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeltelCourserLister.setOnDeltelCourserLister(position);
                }
            });
            // The status is parsed as an integer. 0 shows the start label and 1 the living label,
            // both on the same background. An empty or null status falls to the ended label, and
            // non-numeric text makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 0) {
                holder.starsLive.setText(context.getResources().getString(R.string.livestart));
                holder.starsLive.setBackgroundResource(R.drawable.startinteractionbg);
            } else if (!TextUtils.isEmpty(list.get(position).getFstatus()) && Integer.parseInt(list.get(position).getFstatus()) == 1) {
                holder.starsLive.setText(context.getResources().getString(R.string.living));
                holder.starsLive.setBackgroundResource(R.drawable.startinteractionbg);
            } else {
                holder.starsLive.setBackgroundResource(R.drawable.login_btn_norbg);
                holder.starsLive.setText(context.getResources().getString(R.string.liveover));
            }

            holder.starsLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartLiveLister.setOnStartLiveLister(position);
                }
            });

            holder.starsshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareLister.setOnShareLister(position);
                }
            });
        }
        return view;
    }

    /**
     * Holds the views of one inflated row and lives as long as the row view it is tagged on.
     */
    class ViewHolder {
        ImageView videoimage;
        TextView videoname, coursenum, editor, delete, starsLive, starsshare;
    }

    public void setOnDeltelCourserLister(OnDeltelCourserLister onDeltelCourserLister) {
        this.onDeltelCourserLister = onDeltelCourserLister;
    }

    // 删除监听
    private OnDeltelCourserLister onDeltelCourserLister;

    /**
     * Receives the position of the row whose delete button was tapped.
     */
    public interface OnDeltelCourserLister {
        public void setOnDeltelCourserLister(int position);
    }

    // 编辑监听
    private OnEditorCourseLister onEditorCourseLister;

    public void setOnEditorCourseLister(OnEditorCourseLister onEditorCourseLister) {
        this.onEditorCourseLister = onEditorCourseLister;
    }

    /**
     * Receives the position of the row whose edit button was tapped.
     */
    public interface OnEditorCourseLister {
        public void setOnEditorCourseLister(int position);
    }

    // 开始直播
    private OnStartLiveLister onStartLiveLister;

    public void setOnStartLiveLister(OnStartLiveLister onStartLiveLister) {
        this.onStartLiveLister = onStartLiveLister;
    }

    /**
     * Receives the position of the row whose start-live button was tapped, whatever label the
     * button currently shows.
     */
    public interface OnStartLiveLister {
        public void setOnStartLiveLister(int position);
    }

    // 分享
    private OnShareLister onShareLister;

    public void setOnShareLister(OnShareLister onShareLister) {
        this.onShareLister = onShareLister;
    }

    /**
     * Receives the position of the row whose share button was tapped.
     */
    public interface OnShareLister {
        public void setOnShareLister(int position);
    }
}
