/*
 * Relays both scroll callbacks from the inner list to the listener set on the QuickSearchListView.
 * The field is read on each call, so a listener set or cleared later takes effect at once, and
 * with none set the events are dropped.
 */
package us.zoom.androidlib.widget;

import android.widget.AbsListView;

class QuickSearchScrollForwarder implements AbsListView.OnScrollListener {

    final QuickSearchListView listView;

    QuickSearchScrollForwarder(QuickSearchListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView.mOnScrollListener != null) {
            listView.mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.mOnScrollListener != null) {
            listView.mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
