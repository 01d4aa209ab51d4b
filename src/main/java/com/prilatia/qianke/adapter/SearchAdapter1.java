/*
 * Shows a list of plain strings as recycled rows; because the list is held by reference, clearing
 * and refilling it and then calling notifyDataSetChanged is enough to swap the suggestions.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.qianke.R;

import java.util.List;

/**
 * Course names the server suggests for the text being typed, one a row. The list is the
 * caller's own instance, refilled by it before notifyDataSetChanged.
 */
public class SearchAdapter1 extends BaseAdapter {

    private List<String> list;
    private Context context;

    public SearchAdapter1(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows, so clearing it hides every suggestion.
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
            // A new row is inflated and its text view cached in the tag; recycled rows skip both
            // steps.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchadapter1, parent, false);
            holder = new ViewHolder();
            holder.hotname = (TextView) convertView.findViewById(R.id.hotname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.hotname.setText(list.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView hotname;
    }
}
