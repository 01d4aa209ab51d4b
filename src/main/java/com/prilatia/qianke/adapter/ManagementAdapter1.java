/*
 * Shows the user's course sign-ups as list rows and forwards two kinds of tap. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag. It fills the producer name, intro,
 * title, sign-up count, cover, sign-up state and price, then wires a click handler on two views.
 * The comments view opens a detail screen chosen by course type through JumpUtils. The action view
 * passes the tap and row position to the listener set with setmItemOnClickListeners, which has to
 * be set before any action is tapped.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.prilatia.qianke.model.Managementbean1;
import com.prilatia.qianke.ui.InteractionDetaliActivity;
import com.prilatia.qianke.ui.VideoDetailsActivity1;
import com.prilatia.qianke.utils.JumpUtils;
import com.prilatia.qianke.view.GlideCircleTransform;

import java.util.List;

public class ManagementAdapter1 extends BaseAdapter {
    private List<Managementbean1.MapBean.ListBean> list;//集合
    private Context context;

    public ManagementAdapter1(List<Managementbean1.MapBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // The bean is read before the row is bound. Each branch below rewrites every view it
        // touches, so a recycled row carries nothing over from its previous course whenever the
        // bean is non-null.
        Managementbean1.MapBean.ListBean bean = list.get(position);
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for a new row. A recycled row gets
        // its holder back from the tag set further down.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.managementitem1, null);
            holder = new ViewHolder();
            holder.searchmainpic = (ImageView) convertView.findViewById(R.id.searchmainpic);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.registration = (TextView) convertView.findViewById(R.id.registration);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.pay = (TextView) convertView.findViewById(R.id.pay);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.singnstate = (TextView)convertView.findViewById(R.id.singnstate);
            holder.comments = (TextView) convertView.findViewById(R.id.comments);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置标题  简介 图片
        if (bean != null) {
            // A trailing space is appended to the producer name.
            holder.name.setText(bean.getFproducername() + " ");
            holder.content.setText(bean.getFcourseintr());
            holder.title.setText(bean.getFname());
            // The sign-up count is followed directly by the localized suffix string.
            holder.registration.setText(bean.getFcusttotal() + context.getResources().getString(R.string.nosiginno));
            DrawableTypeRequest<String> imageRequestBuilder = Glide.with(APP.getApplication()).load(bean.getFstorename());
            imageRequestBuilder.placeholder(R.drawable.login_page_logo);
            imageRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            imageRequestBuilder.error(R.drawable.login_page_logo);
            // The cover is centre-cropped and then passed through GlideCircleTransform, in that
            // order.
            imageRequestBuilder.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)});
            imageRequestBuilder.into(holder.searchmainpic);
            // Status "0" shows signed off with the delete-history label. Any other value,
            // including null or empty, shows a successful sign-up with the cancel label. A
            // non-numeric status throws NumberFormatException.
            if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==0) {
                holder.singnstate.setText(context.getResources().getString(R.string.signed_off));
                holder.textView.setText(context.getResources().getString(R.string.delete_history));
            }else {
                holder.singnstate.setText(context.getResources().getString(R.string.sigin_success));
                holder.textView.setText(context.getResources().getString(R.string.cancel_registration));
            }
            //课程的价格
            if (!TextUtils.isEmpty(bean.getFcharge())&&Integer.parseInt(bean.getFcharge()) == 0) {
                holder.pay.setText(context.getResources().getString(R.string.free));
                holder.pay.setTextColor(Color.parseColor("#0bbe06"));
                holder.textView.setVisibility(View.VISIBLE);
            } else {
                // list.get(position) is the same record as bean.
                holder.pay.setText("¥" + list.get(position).getFmoney());
                holder.pay.setTextColor(Color.parseColor("#ff524c"));
                // For paid courses the action button is hidden once signed off and shown
                // otherwise. The free branch always shows it.
                if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus())==0){
                    holder.textView.setVisibility(View.GONE);
                }else {
                    holder.textView.setVisibility(View.VISIBLE);
                }
            }
            holder.comments.setText(context.getResources().getString(R.string.view_comments));
            // A new listener is set on every bind and replaces the old one, so a recycled row
            // always acts on its current position.
            holder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //根据类型跳转不同界面
                    if (!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype()) == 1) {
                        JumpUtils.JumpActivity(context, VideoDetailsActivity1.class, list.get(position).getFid(), 1, 1);
                    } else if (!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype()) == 2) {
                        JumpUtils.JumpActivity(context, VideoDetailsActivity1.class, list.get(position).getFid(), 2, 1);
                    } else if (!TextUtils.isEmpty(list.get(position).getFtype())&&Integer.parseInt(list.get(position).getFtype()) == 4) {
                        JumpUtils.JumpActivity(context, InteractionDetaliActivity.class, list.get(position).getFid(),1);
                    }
                }
            });
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If setmItemOnClickListeners was never called, this tap throws
                    // NullPointerException.
                    mItemOnClickListener.itemOnClickListener(view, position);
                }
            });
        }

        return convertView;
    }

    /**
     * The single callback for taps on the action view; each call to the setter replaces the
     * previous one.
     */
    private ItemOnClickListener mItemOnClickListener;

    //自定义一个接口
    public interface ItemOnClickListener {
        void itemOnClickListener(View view, int position);
    }

    //暴露对外的方法
    public void setmItemOnClickListeners(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    /**
     * Stored as the row's tag, so the child views are looked up once per inflated row.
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
        //用户名
        TextView name;
        //报名状态
        TextView singnstate;
        //查看评论
        TextView comments;
        /**
         * This is the action view, whose label switches between delete-history and
         * cancel-registration and whose visibility depends on both status and charge.
         */
        TextView textView;

    }
}
