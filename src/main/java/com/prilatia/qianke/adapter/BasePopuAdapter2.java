package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.SinginDataBean;

import java.util.List;

/**
 * Rows of a sign-up picker popup: the options of the dictionary reply's list, one ftext label a row. The list is the
 * caller's own instance, so options it appends show after notifyDataSetChanged.
 */
public class BasePopuAdapter2 extends BaseAdapter {

    private List<SinginDataBean.MapBean.ListBean> list;
    private Context context;

    public BasePopuAdapter2(List<SinginDataBean.MapBean.ListBean> list, Context context) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_basepopuadapter2, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.popu_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(list.get(position).getFtext());
        return convertView;
    }

    static class ViewHolder {
        TextView text;
    }
}
