/*
 * Builds rows for a SureOrderBean list, one per entry, each showing a circular picture, the item
 * name, a fixed caption from R.string.forevery and the price. Each getView call inflates a fresh
 * payitem view and ignores convertView, so nothing carries over between rows, but every row shown
 * costs an inflation and four view lookups.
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
import com.prilatia.qianke.model.SureOrderBean;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class PayAdapter extends BaseAdapter {
    private Context context;
    private List<SureOrderBean.MapBean.List1Bean> list;

    public PayAdapter(List<SureOrderBean.MapBean.List1Bean> list, Context context) {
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

        // No ViewHolder is used because the view is never reused, so the lookups below run on
        // every call.
        View inflate = LayoutInflater.from(context).inflate(R.layout.payitem, null);

        ImageView searchmainpic = (ImageView) inflate.findViewById(R.id.searchmainpic);
        TextView title = (TextView) inflate.findViewById(R.id.title);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        TextView pay = (TextView) inflate.findViewById(R.id.pay);

        if (list.size()>0){
            // The amount from getFmoney is appended to the yuan sign with no formatting, so 12.5
            // displays as ¥12.5.
            pay.setText("¥"+list.get(position).getFmoney());
            title.setText(list.get(position).getFname());
            content.setText(context.getResources().getString(R.string.forevery));
            // The picture loads through application-scoped Glide, with the login logo while
            // loading and on error, and is center-cropped and then made circular.
            DrawableTypeRequest<String> requestBuilder = Glide.with(APP.getApplication()).load(list.get(position).getFstorename());
            requestBuilder.placeholder(R.drawable.login_page_logo);//设置占位图
            requestBuilder.error(R.drawable.login_page_logo);//设置错误占位图
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存策略
            requestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context),new GlideCircleTransform(context)});//设置图片变换（含圆形裁剪）
            requestBuilder.into(searchmainpic);
        }
        return inflate;
    }
}
