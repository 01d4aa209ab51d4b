/*
 * Binds the user's video entries to rows, inflating a new row through the system LayoutInflater on
 * every call. The release label and bottom bar are hidden for every row. Each row shows a cover
 * loaded through Glide with crop-then-circle transforms, the video name and a converted creation
 * time. The delete icon reports its row position to the OnDetaliCourseLister registered through
 * the setter, which is read only at tap time and so must be set before any delete tap.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.MyVideoBean2;
import com.prilatia.qianke.utils.TimeUtils;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

/**
 * 我的视频
 */
public class MyVideoAdapter1 extends BaseAdapter {

    private List<MyVideoBean2.MapBean.ListBean> list;
    private Context context;

    public MyVideoAdapter1(List<MyVideoBean2.MapBean.ListBean> list, Context context) {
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
        // A row is inflated with no parent on every call and convertView is not used, so each
        // binding starts from the layout's defaults.
        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.myvideo_item2, null);
        ViewHolders holders = new ViewHolders();
        holders.delete = view.findViewById(R.id.delete);
        holders.videoimage = view.findViewById(R.id.videoimage);
        holders.videoname = view.findViewById(R.id.videoname);
        holders.videotime = view.findViewById(R.id.videotime);
        holders.release = view.findViewById(R.id.release);
        holders.videostate = view.findViewById(R.id.videostate);
        holders.buttomlin = view.findViewById(R.id.buttomlin);
        // Hidden before the data check, so these stay gone whatever the entry holds.
        holders.release.setVisibility(View.GONE);
        holders.buttomlin.setVisibility(View.GONE);
        if (list.size() > 0) {
            DrawableTypeRequest<String> request = Glide.with(APP.getApplication()).load(list.get(position).getFphotourl());
            request.placeholder(R.drawable.login_page_logo);
            request.error(R.drawable.login_page_logo);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            request.into(holders.videoimage);

            holders.videoname.setText(list.get(position).getFname());
            // Passes the first 19 characters of the creation time, with the local time id, to
            // TimeUtils.timeConvert; a creation time shorter than 19 characters makes substring
            // throw StringIndexOutOfBoundsException.
            holders.videotime.setText(TimeUtils.timeConvert(list.get(position).getFcreatetime().substring(0, 19), TimeUtils.getLocalTimeId()));
            // The handler captures the final position, so each tap reports the row it was bound
            // for.
            holders.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDetaliCourseLister.setOnDetaliCourseLister(position);
                }
            });
        }
        return view;
    }

    /**
     * Groups the views of one freshly inflated row; it is not stored on the view, so it lives only
     * for this call.
     */
    class ViewHolders {
        ImageView delete, videoimage;
        TextView videoname, release, videotime, videostate;
        RelativeLayout buttomlin;
    }

    public void setOnDetaliCourseLister(OnDetaliCourseLister onDetaliCourseLister) {
        this.onDetaliCourseLister = onDetaliCourseLister;
    }

    private OnDetaliCourseLister onDetaliCourseLister;

    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public interface OnDetaliCourseLister {
        public void setOnDetaliCourseLister(int position);
    }
}
