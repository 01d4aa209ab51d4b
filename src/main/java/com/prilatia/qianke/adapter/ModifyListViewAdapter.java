/*
 * Shows the user's own courses, each with a cover, a publish-state icon, a creation time and a
 * name. getView reuses a recycled view when one is offered but looks up its child views on every
 * call. The cover is loaded from the record's image URL and the state icon from a drawable
 * resource. Both go through Glide with the same placeholder, error image, caching and
 * crop-then-circle transforms.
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
import com.prilatia.qianke.model.ModifyCourseBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

/*修改我的课程*/
public class ModifyListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ModifyCourseBean.MapBean.List1Bean> videolist;//集合

    public ModifyListViewAdapter(Context context, List<ModifyCourseBean.MapBean.List1Bean> videolist) {
        this.context = context;
        this.videolist = videolist;
    }

    @Override
    public int getCount() {
        return videolist.size();
    }

    @Override
    public Object getItem(int position) {
        return videolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates with a null root, so the root's XML layout parameters are not applied until
            // the list attaches the row.
            view = LayoutInflater.from(context).inflate(R.layout.videoitem, null);
        }
        // No holder is kept as a tag, so the four lookups are repeated on every bind.
        ImageView coursepic = (ImageView) view.findViewById(R.id.coursepic);
        ImageView ischange = (ImageView) view.findViewById(R.id.ischnage);
        TextView coursetime = (TextView) view.findViewById(R.id.coursetime);
        TextView coursename = (TextView) view.findViewById(R.id.coursename);
        // getView is only asked for positions below getCount, so the list is non-empty whenever
        // this runs.
        if (videolist.size() > 0) {
            //图片
            DrawableTypeRequest<String> imageRequestBuilder = Glide.with(APP.getApplication()).load(videolist.get(position).getFstorename());
            imageRequestBuilder.placeholder(R.drawable.login_page_logo);
            imageRequestBuilder.error(R.drawable.login_page_logo);
            imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            imageRequestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            imageRequestBuilder.into(coursepic);
            // Publish status "0" shows the down_no icon. Anything else, including null, empty or
            // any other number, shows down_ok. A non-numeric status throws NumberFormatException.
            if (!TextUtils.isEmpty(videolist.get(position).getFpubstatus()) && Integer.parseInt(videolist.get(position).getFpubstatus()) == 0) {
                // The drawable id is passed through Glide so the icon is cropped and circled the
                // same way as the cover.
                DrawableTypeRequest<Integer> imageRequestBuilder1 = Glide.with(APP.getApplication()).load(Integer.valueOf(R.drawable.down_no));
                imageRequestBuilder1.error(R.drawable.login_page_logo);
                imageRequestBuilder1.placeholder(R.drawable.login_page_logo);
                imageRequestBuilder1.diskCacheStrategy(DiskCacheStrategy.ALL);
                imageRequestBuilder1.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
                imageRequestBuilder1.into(ischange);
            } else {
                DrawableTypeRequest<Integer> imageRequestBuilder1 = Glide.with(APP.getApplication()).load(Integer.valueOf(R.drawable.down_ok));
                imageRequestBuilder1.placeholder(R.drawable.login_page_logo);
                imageRequestBuilder1.error(R.drawable.login_page_logo);
                imageRequestBuilder1.diskCacheStrategy(DiskCacheStrategy.ALL);
                imageRequestBuilder1.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
                imageRequestBuilder1.into(ischange);
            }
            //上传时间
            coursetime.setText(videolist.get(position).getFcreatetime());
            //视频标题
            coursename.setText(videolist.get(position).getFname());
        }
        return view;
    }
}
