/*
 * Shows the caller's list of notices, kept by reference, as recycled ListView rows built by
 * getView.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.MessageBean2;

import java.util.List;

/**
 * System notices (Message2Fragment): each row shows the title, the time it was sent and the text.
 */
public class MessageAdapter2 extends BaseAdapter {

    private List<MessageBean2.MapBean.ListBean> list;
    private Context context;

    public MessageAdapter2(List<MessageBean2.MapBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read on every layout pass; an empty list
        // simply gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change meaning when the list is refreshed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the three lookups happen only for a new row; recycled rows take the cached
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_messageadapter2, parent, false);
            holder = new ViewHolder();
            holder.messagetitle = (TextView) convertView.findViewById(R.id.messagetitle);
            holder.messagetime = (TextView) convertView.findViewById(R.id.messagetime);
            holder.messagecontent = (TextView) convertView.findViewById(R.id.messagecontent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean2.MapBean.ListBean bean = list.get(position);
        // Every text is set again on each call, so a reused row cannot show an older notice's
        // title, time or body; the time appears as the bean holds it, unformatted.
        holder.messagetitle.setText(bean.getFtitle());
        holder.messagetime.setText(bean.getFcreatetime());
        holder.messagecontent.setText(bean.getFcontent());
        return convertView;
    }

    static class ViewHolder {
        TextView messagetitle;
        TextView messagetime;
        TextView messagecontent;
    }
}
