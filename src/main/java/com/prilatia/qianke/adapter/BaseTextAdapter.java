/*
 * Feeds a ListView from the caller's CountryBean list, which the constructor keeps by reference,
 * so changes to it show after notifyDataSetChanged; rows are recycled through a view holder.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.model.CountryBean;

import java.util.List;

/**
 * Country picker rows: the country's name with its dialling code beside it (for example
 * "中国" and "+86"), in the order of the caller's list.
 */
public class BaseTextAdapter extends BaseAdapter {

    private List<CountryBean> list;
    private Context context;

    public BaseTextAdapter(List<CountryBean> list, Context context) {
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
        // The position doubles as the id, so ids hold only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its two text views are looked up once, then stored as the
        // row's tag; a recycled row gets them back from the tag instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_basetextadapter, parent, false);
            holder = new ViewHolder();
            holder.countryname = (TextView) convertView.findViewById(R.id.countryname);
            holder.countryphoneno = (TextView) convertView.findViewById(R.id.countryphoneno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, so a recycled row never keeps the previous country.
        CountryBean bean = list.get(position);
        holder.countryname.setText(bean.getCountryName());
        holder.countryphoneno.setText(bean.getCountryPhoneNo());
        return convertView;
    }

    static class ViewHolder {
        TextView countryname;
        TextView countryphoneno;
    }
}
