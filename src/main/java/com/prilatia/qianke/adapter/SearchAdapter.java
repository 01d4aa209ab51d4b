/*
 * Shows the caller's history list, kept by reference, as recycled rows; getView reads only each
 * bean's name, so reordering or trimming that list and calling notifyDataSetChanged is all a
 * refresh needs.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.qianke.R;
import com.prilatia.qianke.bean.SearchHistoryBean;

import java.util.List;

/**
 * Search history: one searched word a row, in the order of the caller's list (the search screen
 * reverses it so the latest comes first).
 */
public class SearchAdapter extends BaseAdapter {

    private List<SearchHistoryBean> list;
    private Context context;

    public SearchAdapter(List<SearchHistoryBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the SearchHistoryBean itself rather than its name, so a caller must cast it to
        // that type.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and searched for its text view; recycled rows reuse the
        // holder in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchadapter, parent, false);
            holder = new ViewHolder();
            holder.historyname = (TextView) convertView.findViewById(R.id.historyname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, so a reused row drops the word it showed before.
        holder.historyname.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView historyname;
    }
}
