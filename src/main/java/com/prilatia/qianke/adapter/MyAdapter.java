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
 * First level of the two-level type picker: one name a row. The row picked with setSelectItem is
 * drawn white with blue text, the others grey, so it reads as joined to the second-level list
 * (SubAdapter) beside it.
 */
public class MyAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /** No row is picked until setSelectItem is called. */
    private int selectItem = -1;

    public MyAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** The row's name; the pickers cast it to String. */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Takes effect on the next notifyDataSetChanged. */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myadapter, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.typename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position));
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.navpage));
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
