/*
 * Passes long clicks on item rows to the QuickSearchListView's long-click listener and ignores
 * those on other rows. It always returns true, so every long click counts as consumed whether or
 * not a listener is set and whatever that listener returns.
 */
package us.zoom.androidlib.widget;

import android.view.View;
import android.widget.AdapterView;

class QuickSearchItemLongClickForwarder implements AdapterView.OnItemLongClickListener {

    final QuickSearchListView listView;

    QuickSearchItemLongClickForwarder(QuickSearchListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = listView.mListView.getItemAtPosition(position);
        if (!(item instanceof QuickSearchAdapter.ListItem)) {
            return true;
        }

        if (listView.mOnItemLongClickListener != null) {
            listView.mOnItemLongClickListener.onItemLongClick(parent, view, position, id);
        }
        return true;
    }
}
