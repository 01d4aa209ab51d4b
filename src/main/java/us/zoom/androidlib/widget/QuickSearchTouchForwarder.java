/*
 * Lets the QuickSearchListView's touch listener see each event first, ignores its result, and
 * returns what the inner list's onTouch decides.
 */
package us.zoom.androidlib.widget;

import android.view.MotionEvent;
import android.view.View;

class QuickSearchTouchForwarder implements View.OnTouchListener {

    final QuickSearchListView listView;

    QuickSearchTouchForwarder(QuickSearchListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listView.mOnTouchListener != null) {
            listView.mOnTouchListener.onTouch(v, event);
        }
        return listView.mListView.onTouch(v, event);
    }
}
