/*
 * Supplies rows of the match_league_round_item layout to an AdapterView from SelectBean entries,
 * showing a circular Glide image and a name. getView reuses convertView by storing a ViewHoler in
 * its tag, so views are looked up only when a row is first inflated.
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

public class InteractionAdapter extends BaseAdapter{

    private List<SelectBean.MapBean.List6Bean> list;
    private Context context;

    public InteractionAdapter(List<SelectBean.MapBean.List6Bean> list, Context context) {
        this.list=list;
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
        // The position doubles as the id, so an id follows the slot rather than the entry when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        // A fresh row is inflated and its holder attached as the tag; a recycled row hands its
        // holder back from the tag.
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.match_league_round_item,null);
            holer=new ViewHoler();
            convertView.setTag(holer);
            holer.headerimg=convertView.findViewById(R.id.imageView);
            holer.projectname=convertView.findViewById(R.id.projectname);
            holer.lookno=convertView.findViewById(R.id.projectlookno);
        }else {
            holer=(ViewHoler)convertView.getTag();
        }
        if(list.size()>0){
            // A separate placeholder and error image are used here, and the loaded picture is
            // center-cropped and then made circular.
            DrawableTypeRequest<String> builder = Glide.with(APP.getApplication())
                    .load(list.get(position).getFpic());
            builder.placeholder(R.drawable.mine_not_login);
            builder.error(R.drawable.login_page_logo);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            builder.into(holer.headerimg);
            holer.projectname.setText(list.get(position).getFname());

        }
        return convertView;
    }
    /**
     * Plain holder stored in the row's tag.
     */
    class ViewHoler{
        ImageView headerimg;
        TextView projectname;
        TextView lookno;
    }
}
