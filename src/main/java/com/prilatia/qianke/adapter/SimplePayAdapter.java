/*
 * Shows order detail entries as ListView rows, each with a price, a name, a fixed caption and a
 * circular cropped image. getView inflates a new payitem row on every call and does not read the
 * passed view, so nothing from an earlier position carries over.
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
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prilatia.qianke.APP;
import com.prilatia.qianke.R;
import com.prilatia.qianke.model.Managementbean2;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class SimplePayAdapter extends BaseAdapter {

    private List<Managementbean2.MapBean.ListBean.CustorderdetaillistBean> list;

    private Context context;

    public SimplePayAdapter(List<Managementbean2.MapBean.ListBean.CustorderdetaillistBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflated with no parent, so the root's layout attributes are not applied against the
        // ListView.
        view = LayoutInflater.from(context).inflate(R.layout.payitem,null);
        ImageView searchmainpic = view.findViewById(R.id.searchmainpic);
        // The variable titile holds R.id.title, while title below holds R.id.content and receives
        // the fixed forevery caption.
        TextView titile = view.findViewById(R.id.title);
        TextView title = view.findViewById(R.id.content);
        TextView pay = view.findViewById(R.id.pay);

        if (list.size()>0){
            // Fmoney is shown as given after a yen sign, e.g. "20" gives ¥20.
            pay.setText("¥"+list.get(i).getFmoney());
            titile.setText(list.get(i).getFname());
            title.setText(context.getResources().getString(R.string.forevery));

            Glide.with(APP.getApplication()).load(list.get(i).getFstorename())
                    .placeholder(R.drawable.login_page_logo)
                    .error(R.drawable.login_page_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)})
                    .into(searchmainpic);
        }

        return view;
    }

}
