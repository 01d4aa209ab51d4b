/*
 * Passes clicks from the inner list to the QuickSearchListView's click listener, but only for item
 * rows; clicks on headers or on any position not holding a QuickSearchAdapter.ListItem are
 * dropped. The position passed on counts header rows.
 */
package us.zoom.androidlib.widget;

import android.view.View;
import android.widget.AdapterView;

class QuickSearchItemClickForwarder implements AdapterView.OnItemClickListener {

    final QuickSearchListView listView;

    QuickSearchItemClickForwarder(QuickSearchListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = listView.mListView.getItemAtPosition(position);
        if (!(item instanceof QuickSearchAdapter.ListItem))
            return;

        if (listView.mOnItemClickListener != null) {
            listView.mOnItemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
