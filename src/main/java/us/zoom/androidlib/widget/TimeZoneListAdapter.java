/*
 * Lists time zones from TimeZoneUtil, with each row showing a city name and a GMT label. The list
 * is loaded and sorted once in the constructor, by name when cities are shown and by offset
 * otherwise. Rows then read each entry's map under the keys name, gmt and id.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.util.TimeZoneComparator;
import us.zoom.androidlib.util.TimeZoneUtil;

public class TimeZoneListAdapter extends BaseAdapter {
    private List<HashMap<String, Object>> items;

    private Context context;

    public TimeZoneListAdapter(Context context, boolean showCity) {
        this.context = context;
        this.items = TimeZoneUtil.getTimeZoneList(context);

        String sortBy = null;
        if (showCity)
            sortBy = "name";
        else
            sortBy = "offset";

        Collections.sort(items, new TimeZoneComparator(sortBy));
    }

    private HashMap<String, Object> getItemMap(int index) {
        if (index >= 0 && index < getCount())
            return items.get(index);
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the zone's id value rather than its map; an out-of-range index gives null.
        if (i >= 0 && i < getCount())
            return items.get(i).get("id");
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        // A recycled view is reused only if it carries this adapter's tag; otherwise a new row is
        // inflated without a parent.
        if (v == null || !"TimeZoneListAdapter".equals(v.getTag())) {
            v = View.inflate(context, R.layout.zm_time_zone_list_item, null);
            v.setTag("TimeZoneListAdapter");
        }

        TextView txtItem = (TextView) v.findViewById(R.id.txtCity);
        TextView txtGmt = (TextView) v.findViewById(R.id.txtGMT);

        HashMap<String, Object> item = getItemMap(i);
        // For an out-of-range index the row keeps whatever text the recycled view already had.
        if (item != null) {
            String city = (String) item.get("name");
            String gmt = (String) item.get("gmt");

            // In the layout editor, fixed sample text replaces the data.
            if (v.isInEditMode()) {
                city = "ShangHai";
                gmt = "GMT+08:00";
            }
            txtItem.setText(city);
            txtGmt.setText(gmt);
        }

        return v;
    }
}
