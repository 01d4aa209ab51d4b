/*
 * Shows the course lines of one order inside a row of ManagementAdapter2. Each row reuses a tagged
 * ViewHolder and loads the cover through Glide. It shows the price formatted to two decimals, the
 * title, the sign-up count, and the description followed by the lesson count. ManagementAdapter2
 * builds a new instance each time it binds an order row, so the constructor's log line is written
 * once per bind.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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
import com.prilatia.qianke.model.Managementbean2;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.text.DecimalFormat;
import java.util.List;

public class ManagementAdapter22 extends BaseAdapter {
    private List<Managementbean2.MapBean.ListBean.CustorderdetaillistBean> list;//集合
    private Context context;

    public ManagementAdapter22(List<Managementbean2.MapBean.ListBean.CustorderdetaillistBean> list, Context context) {
        this.list = list;
        this.context = context;
        // Calls size() on the list, so a null list throws here.
        Log.e("ManagementAdapter22", list.size() + "");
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against the parent with attachToRoot false lets the row keep the layout
            // parameters from its XML root without being added to the parent twice.
            view = inflater.inflate(R.layout.searchmainitem, viewGroup, false);

            holder = new ViewHolder();
            holder.searchmainpic = (ImageView) view.findViewById(R.id.searchmainpic);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.registration = (TextView) view.findViewById(R.id.registration);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.pay = (TextView) view.findViewById(R.id.pay);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getCount reports the list size, so with an empty list no row reaches this guard.
        if (list.size() > 0) {

            //利用框架加载网络图片
            DrawableTypeRequest<String> imageRequestBuilder = Glide.with(APP.getApplication()).load(list.get(i).getFstorename());
            imageRequestBuilder.placeholder(R.drawable.login_page_logo);
            imageRequestBuilder.error(R.drawable.login_page_logo);
            imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // The cover is centre-cropped and then passed through GlideCircleTransform, in that
            // order.
            imageRequestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            imageRequestBuilder.into(holder.searchmainpic);

            // The price stays 0.00 when the money string is null or empty. A non-numeric string
            // makes parseDouble throw NumberFormatException.
            Double Fmoney=0.00;
            if (!TextUtils.isEmpty(list.get(i).getFmoney()))
            {
                Fmoney= Double.parseDouble(list.get(i).getFmoney());
            }
            // The "0.00" pattern always prints two decimals and at least one integer digit.
            // Example: 5 becomes "5.00" and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数 String
            holder.pay.setText("¥"+df.format(Fmoney));
            //课程价格
            holder.pay.setTextColor(Color.parseColor("#ff524c"));

            //课程标题
            holder.title.setText(list.get(i).getFname());
            //课程报名人数
            holder.registration.setText(list.get(i).getFcusttotal() + context.getResources().getString(R.string.nosiginno));
            //课程简介和章节
            holder.content.setText(list.get(i).getFdesc() + " (" + list.get(i).getFlessionnum() + context.getResources().getString(R.string.section) + ")");

        }
        return view;
    }


    /**
     * Stored as the row's tag, so the lookups run only when a row is first inflated.
     */
    class ViewHolder {
        //课程图片
        ImageView searchmainpic;
        //课程标题
        TextView title;
        //报名人数
        TextView registration;
        //课程简介
        TextView content;
        //课程价格
        TextView pay;

    }

}
