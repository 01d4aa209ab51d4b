/*
 * Feeds a list of uploaded videos into a ListView, one row per MyVideoBean2 list entry. Each row
 * shows a circular cover image, the name, a converted creation time and a label derived from the
 * transcoding status. getView reuses rows through a ViewHolder stored as the view's tag, so every
 * bound field is set again on each call. Taps on a row's delete and release controls are passed,
 * with the row position, to the OnDeleteVideo and OnReleaseVideo callbacks that the host registers
 * through the two setters.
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

public class MyVideoAdapter2 extends BaseAdapter {
    /**
     * Held by reference and read directly by getCount and getView, so a caller that changes the
     * list must call notifyDataSetChanged for the rows to follow.
     */
    private List<MyVideoBean2.MapBean.ListBean>list;
    private Context context;
    /**
     * Both callbacks must be set before any row is tapped, because the click handlers call them
     * directly.
     */
    private OnDeleteVideo onDeleteVideo;
    private OnReleaseVideo onReleaseVideo;
    public MyVideoAdapter2(List<MyVideoBean2.MapBean.ListBean> list, Context context) {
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
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myvideo_item2,null);
            // Child views are looked up only when a row is first inflated; later calls fetch them
            // from the tag.
            holder=new ViewHolder();
            holder.delete=convertView.findViewById(R.id.delete);
            holder.videoimage=convertView.findViewById(R.id.videoimage);
            holder.videoname=convertView.findViewById(R.id.videoname);
            holder.videotime=convertView.findViewById(R.id.videotime);
            holder.release=convertView.findViewById(R.id.release);
            holder.videostate=convertView.findViewById(R.id.videostate);
            holder.buttomlin=convertView.findViewById(R.id.buttomlin);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        if (list.size()>0){
            // Glide is bound to the application context, so the load follows the app's lifecycle
            // rather than the hosting screen's. The login logo shows while loading and on error,
            // and the image is center-cropped before GlideCircleTransform runs, since the
            // transformations apply in array order.
            DrawableTypeRequest<String> requestBuilder = Glide.with(APP.getApplication()).load(list.get(position).getFphotourl());
            requestBuilder.placeholder(R.drawable.login_page_logo);//设置占位图
            requestBuilder.error(R.drawable.login_page_logo);//设置错误占位图
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存策略
            requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)});//设置图片变换（含圆形裁剪）
            requestBuilder.into(holder.videoimage);
            holder.videoname.setText(list.get(position).getFname());

            // Only the first 19 characters of the creation time are converted, using the device's
            // local time id. A value shorter than 19 characters makes substring throw
            // StringIndexOutOfBoundsException.
            holder.videotime.setText(TimeUtils.timeConvert(list.get(position).getFcreatetime().substring(0,19),TimeUtils.getLocalTimeId()));
            // The status is matched by suffix in this order: for example, a value ending in
            // RUNNING shows the transcoding label and keeps the bottom bar visible. PUBLISHED
            // hides the bar and sets no label, and a status matching none of the suffixes leaves
            // the label and bar as the recycled row had them.
            if (list.get(position).getFstatus().endsWith("RUNNING")){
                holder.videostate.setText(context.getResources().getString(R.string.transcoding));
                holder.buttomlin.setVisibility(View.VISIBLE);
            }else if (list.get(position).getFstatus().endsWith("PUBLISHED")){//已发布（转码成功）
                holder.buttomlin.setVisibility(View.GONE);
            }else if (list.get(position).getFstatus().endsWith("FAILED")){//已失败（转码失败）
                holder.videostate.setText(context.getResources().getString(R.string.transcoding_failure));
                holder.buttomlin.setVisibility(View.VISIBLE);
            }else if (list.get(position).getFstatus().endsWith("PROCESSING")){//处理中（内部处理）
                holder.videostate.setText(context.getResources().getString(R.string.internal_processing));
                holder.buttomlin.setVisibility(View.VISIBLE);
            }else if (list.get(position).getFstatus().endsWith("DISABLED")){//已停用（不可用）
                holder.videostate.setText(context.getResources().getString(R.string.discontinued));
                holder.buttomlin.setVisibility(View.VISIBLE);
            }else if (list.get(position).getFstatus().endsWith("BANNED")){//已禁用（禁用）
                holder.videostate.setText(context.getResources().getString(R.string.banned));
                holder.buttomlin.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind so that the captured position matches the row
            // now shown; a recycled view would otherwise report the position it was first bound
            // to.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteVideo.setOnDeleteVideo(position);
                }
            });
            holder.release.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReleaseVideo.setOnReleaseVideo(position);
                }
            });
        }
        return convertView;
    }
    public void setOnDeleteVideo(OnDeleteVideo onDeleteVideo) {
        this.onDeleteVideo = onDeleteVideo;
    }

    public interface OnDeleteVideo{
        void setOnDeleteVideo(int pisition);
    }
    public void setOnReleaseVideo(OnReleaseVideo onReleaseVideo) {
        this.onReleaseVideo = onReleaseVideo;
    }

    public interface OnReleaseVideo{
        void setOnReleaseVideo(int pisition);
    }
    /**
     * Caches the row's seven child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder{
        public ImageView delete;
        public ImageView videoimage;
        public TextView videoname;
        public TextView videotime;
        public TextView release;
        public TextView videostate;
        public RelativeLayout buttomlin;

    }
}
