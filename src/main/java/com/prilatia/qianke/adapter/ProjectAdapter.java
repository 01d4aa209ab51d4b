/*
 * Shows the third list of a SelectBean result as ListView rows built from the
 * match_league_round_item layout, each with a circular image and a name. Views are recycled
 * through ViewHoler, which is stored as the row's tag when the row is first inflated and read back
 * on reuse.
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
import com.prilatia.qianke.model.SelectBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Read directly by getCount and getView; after changing it, refresh with notifyDataSetChanged.
     */
    private List<SelectBean.MapBean.List3Bean> list;
    
    public ProjectAdapter(List<SelectBean.MapBean.List3Bean> list, Context context) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.match_league_round_item, null);
                holer = new ViewHoler();
                // The tag holds a reference to this same holder, so filling its fields after
                // setTag still reaches later calls.
                convertView.setTag(holer);
                holer.headerimg = (ImageView) convertView.findViewById(R.id.imageView);
                holer.name = (TextView) convertView.findViewById(R.id.projectname);
                holer.lookno = (TextView) convertView.findViewById(R.id.projectlookno);

            } else {
                holer = (ViewHoler) convertView.getTag();
            }

        if (list.size()>0){
                // The image loads through application-scoped Glide, with the login logo while
                // loading and on error, and is center-cropped before it is made circular.
                DrawableTypeRequest<String> requestBuilder = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
                requestBuilder.placeholder(R.drawable.login_page_logo);//设置占位图
                requestBuilder.error(R.drawable.login_page_logo);//设置错误占位图
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存策略
                requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)});//设置图片变换（含圆形裁剪）
                requestBuilder.into(holer.headerimg);
                holer.name.setText(list.get(position).getFname());
        }

        return convertView;
    }

     /**
      * Caches the row's image and text views so that findViewById runs only when a row is
      * inflated.
      */
     class ViewHoler{
        ImageView headerimg;
        TextView name;
        TextView lookno;
    }

}
