/*
 * Adapts the second list of a SelectBean result into rows of the shared course_item layout, each
 * showing a circular course image and a name. Rows are recycled through MyViewHolder, which hides
 * the layout's other views when a row is created so that only the image and name appear. The image
 * size is recomputed on every bind from the width given by Utils.getScrolleWith.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.SelectBean;
import com.prilatia.qianke.utils.DisplayUtil;
import com.prilatia.qianke.utils.Utils;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class OtherRecyclerviewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read directly by getCount and getView, so changes appear only after notifyDataSetChanged.
     */
    private List<SelectBean.MapBean.List2Bean> otherList;
    
    public OtherRecyclerviewAdapter(List<SelectBean.MapBean.List2Bean> otherList, Context context) {
        this.context = context;
        this.otherList = otherList;
    }

    @Override
    public int getCount() {
        return otherList.size();
    }

    @Override
    public Object getItem(int position) {
        return otherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.course_item,null);
            holder =new MyViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (MyViewHolder) convertView.getTag();
        }
        // Width is a third and height a quarter of the Utils.getScrolleWith value less 64dp, which
        // gives a 4:3 image. For example, 1080 px with 64dp at 3x density (192 px) leaves 888, so
        // the image is 296 by 222 px.
        holder.courseimg.setLayoutParams(new LinearLayout.LayoutParams((Utils.getScrolleWith(context)-DisplayUtil.dip2px(context,64))/3,(Utils.getScrolleWith(context)-DisplayUtil.dip2px(context,64))/4));
        if (otherList.size()>0){
            // Loaded through application-scoped Glide, with the login logo as placeholder and
            // error image, then center-cropped and made circular in that order.
            DrawableTypeRequest<String> requestBuilder = Glide.with(APP.getApplication()).load(otherList.get(position).getFstorename());
            requestBuilder.placeholder(R.drawable.login_page_logo);//设置占位图
            requestBuilder.error(R.drawable.login_page_logo);//设置错误占位图
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存策略
            requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)});//设置图片变换（含圆形裁剪）
            requestBuilder.into(holder.courseimg);
            holder.coursename.setText(otherList.get(position).getFname());
        }
        return convertView;
    }
    class MyViewHolder{
        ImageView courseimg;
        TextView coursename;
        /**
         * Runs once per inflated row, so the hidden views stay hidden when the row is reused.
         * course_item must contain all four ids; otherwise findViewById returns null and
         * setVisibility throws NullPointerException.
         */
        public MyViewHolder(View view) {
            courseimg=view.findViewById(R.id.courseimg);
            coursename=view.findViewById(R.id.coursename);
            // course_item also holds the search rows' views; this row shows only its own two.
            for (int id : new int[]{R.id.video_image, R.id.video_name, R.id.video_free, R.id.video_time}) {
                view.findViewById(id).setVisibility(View.GONE);
            }
            courseimg.setVisibility(View.VISIBLE);
            coursename.setVisibility(View.VISIBLE);
        }
    }
}
