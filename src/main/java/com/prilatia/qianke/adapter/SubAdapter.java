package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.qianke.R;

/**
 * Second level of the two-level type picker: the child names of the first-level row the user
 * picked, one a row. An empty array gives an empty list.
 */
public class SubAdapter extends BaseAdapter {

    private Context context;
    private String[] cities;

    public SubAdapter(Context context, String[] cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.length;
    }

    /** The child's name; the pickers cast it to String. */
    @Override
    public Object getItem(int position) {
        return cities[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subadapter, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.subtypename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(cities[position]);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
