/*
 * Shows a list of strings as bare TextViews made in code, with no layout file.
 */
package com.prilatia.qianke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One plain text a row: the episode groups ("1-6", "7-12") of the TV course detail screen.
 */
public class SimpleTitleAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public SimpleTitleAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
        // A recycled view is reused only when it is a TextView; anything else, or null, is
        // replaced by a new plain TextView with default size and colour.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(list.get(position));
        return view;
    }
}
