/*
 * Lists the user's orders. Each row shows the order number, order time, state and total, plus a
 * nested ListView of the order's course lines. getView reuses rows through a tagged ViewHolder and
 * sets the action texts and visibility from the order status and then the subtype. It then gives
 * the inner ListView a fresh ManagementAdapter22 and resizes that ListView to its children. Taps
 * on the comments view go to the listener set with setmItemOnClickListeners1, and taps on textView
 * go to the one set with setmItemOnClickListeners. Both receive the tapped view and the row
 * position.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.Managementbean2;
import com.prilatia.qianke.utils.TimeUtils;
import com.prilatia.qianke.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ManagementAdapter2 extends BaseAdapter {
    private List<Managementbean2.MapBean.ListBean> list;//集合
    private Context context;

    public ManagementAdapter2(List<Managementbean2.MapBean.ListBean> list, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        Managementbean2.MapBean.ListBean bean = list.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.managementitem2, null);
            holder = new ViewHolder();
            holder.lv = (ListView) convertView.findViewById(R.id.lv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.singnstate = (TextView) convertView.findViewById(R.id.singnstate);
            holder.comments = (TextView) convertView.findViewById(R.id.comments);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            // Captures textView's label from the freshly inflated layout once. The unpaid branch
            // can then restore it on a recycled row whose label a share row had replaced.
            holder.textViewText = holder.textView.getText();
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        if (bean != null) {
            holder.name.setText(context.getResources().getString(R.string.ordernumber) + " "+bean.getFordercode());
            // Only the first 19 characters of the order time reach timeConvert, so a null or
            // shorter value throws.
            holder.createtime.setText(TimeUtils.timeConvert(bean.getFdatetime().substring(0, 19), TimeUtils.getLocalTimeId()));
            // Status 1 (unpaid) shows the pay action and textView with its original label. Status
            // 2 shows the go-learn action and hides textView. Anything else, including empty,
            // shows the failed state and hides both. A non-numeric status throws.
            if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus()) == 1) {
                holder.singnstate.setText(context.getResources().getString(R.string.nopay));
                holder.comments.setText(context.getResources().getString(R.string.pay));
                holder.comments.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(holder.textViewText);
            } else if (!TextUtils.isEmpty(bean.getFstatus())&&Integer.parseInt(bean.getFstatus()) == 2) {
                holder.singnstate.setText(context.getResources().getString(R.string.successpay));
                holder.comments.setText(context.getResources().getString(R.string.go_learn));
                holder.comments.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.singnstate.setText(context.getResources().getString(R.string.orders_for_the_failure));
                holder.textView.setVisibility(View.GONE);
                holder.comments.setVisibility(View.GONE);
            }
            // This has to run after the status block because it overrides it. Example: status 2
            // with subtype 3 shows go-learn on comments and also shows textView with the share
            // label.
            if (!TextUtils.isEmpty(bean.getFsubtype())&&Integer.parseInt(bean.getFsubtype()) == 3) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(context.getResources().getString(R.string.share));
            }
            holder.money.setText("¥" + bean.getFordermoney());

            // Both listeners are replaced on every bind, so taps report the row's current
            // position. A tap throws NullPointerException if its setter was never called.
            holder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemOnClickListener1.itemOnClickListener(view, position);
                }
            });
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemOnClickListener.itemOnClickListener(view, position);
                }
            });
            //设置子条目的数据
            // Each row's ManagementAdapter22 gets its own copy of the order's details, so its count
            // can't change under it. getCustorderdetaillist must not return null, since the copy
            // throws NullPointerException on null.
            ManagementAdapter22 mManagementadapter22 = new ManagementAdapter22(new ArrayList<>(bean.getCustorderdetaillist()), context);
            // The adapter is attached before the height helper runs, so
            // setListViewHeightBasedOnChildren works from this order's detail rows and not from a
            // recycled row's old ones.
            holder.lv.setAdapter(mManagementadapter22);
            Utils.setListViewHeightBasedOnChildren(holder.lv);
            mManagementadapter22.notifyDataSetChanged();
        }
        return convertView;
    }


    /**
     * Receives taps on textView, which is the unpaid action or the share action.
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

    //自定义一个接口
    public interface ItemOnClickListener1 {
        void itemOnClickListener(View view, int position);
    }

    //暴露对外的方法
    public void setmItemOnClickListeners1(ItemOnClickListener1 mItemOnClickListener1) {
        this.mItemOnClickListener1 = mItemOnClickListener1;
    }

    /**
     * Receives taps on the comments view, which is the pay or go-learn action.
     */
    private ItemOnClickListener1 mItemOnClickListener1;

    class ViewHolder {
        //订单号
        TextView name;
        //金额
        TextView money;
        //下单时间
        TextView createtime;
        //订单状态
        TextView singnstate;
        //订单操作
        TextView comments;
        TextView textView;
        /**
         * The layout's original label for textView, captured at inflation and reused for unpaid
         * orders.
         */
        CharSequence textViewText;
        //子条目
        ListView lv;
    }
}
