/*
 * Binds video entries to list rows, reusing a recycled row when the list view offers one. On each
 * call it looks up the row's views and shows or hides a running indicator based on the entry's
 * status text. It then loads two images through Glide: the cover from the entry's photo URL, and a
 * status icon chosen by the entry's page state. Both use the same placeholder, error image and
 * crop-then-circle transforms. Last, it fills in the creation time and name.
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
import com.prilatia.qianke.model.MyVideoBean2;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter {

    private Context context;
    private List<MyVideoBean2.MapBean.ListBean> videolist;

    public MyListViewAdapter(Context context, List<MyVideoBean2.MapBean.ListBean> videolist) {
        this.context = context;
        this.videolist = videolist;
    }

    @Override
    public int getCount() {
        return videolist.size();
    }

    @Override
    public Object getItem(int i) {
        return videolist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        // A recycled row is reused as is; every field below is written on each call, with
        // visibility set in both branches, so no value from the row's earlier entry remains.
        if (convertView == null) {
            // Inflated with no parent, so the row gets its layout params when the list view adds
            // it.
            view = LayoutInflater.from(context).inflate(R.layout.videoitem, null);
        } else {
            view = convertView;
        }
        // Views are looked up on every call because no holder is kept on the row.
        ImageView coursepic = view.findViewById(R.id.coursepic);
        ImageView ischnage = view.findViewById(R.id.ischnage);
        TextView coursetime = view.findViewById(R.id.coursetime);
        TextView coursename = view.findViewById(R.id.coursename);
        TextView isruning = view.findViewById(R.id.isruning);
        if (videolist.size() > 0) {
            // Only a status whose text ends with RUNNING shows the indicator; any other ending
            // hides it, and the status must not be null.
            if (videolist.get(i).getFstatus().endsWith("RUNNING")){
                isruning.setVisibility(View.VISIBLE);
            }else {
                isruning.setVisibility(View.GONE);
            }
            DrawableTypeRequest<String> request = Glide.with(APP.getApplication()).load(videolist.get(i).getFphotourl());
            request.placeholder(R.drawable.login_page_logo);
            request.error(R.drawable.login_page_logo);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            request.into(coursepic);
            DrawableTypeRequest<Integer> statusRequest;
            // Page state 0 selects the down_no icon and any other value selects down_ok; both
            // branches configure the request the same way, so only the drawable differs.
            if (videolist.get(i).getPagestate()== 0){
                statusRequest = Glide.with(APP.getApplication()).load(Integer.valueOf(R.drawable.down_no));
                statusRequest.error(R.drawable.login_page_logo);
                statusRequest.placeholder(R.drawable.login_page_logo);
                statusRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                statusRequest.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            }else {
                statusRequest = Glide.with(APP.getApplication()).load(Integer.valueOf(R.drawable.down_ok));
                statusRequest.error(R.drawable.login_page_logo);
                statusRequest.placeholder(R.drawable.login_page_logo);
                statusRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                statusRequest.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            }
            // The status icon is loaded through Glide by resource id, so it gets the same cropping
            // and circle transform as the cover picture.
            statusRequest.into(ischnage);
            coursetime.setText(videolist.get(i).getFcreatetime());
            coursename.setText(videolist.get(i).getFname());
        }

        return view;
    }
}
