/*
 * Rebuilds the pinned section shadow of a PinnedSectionListView whenever its adapter data changes
 * or is invalidated, so the pinned header follows the new data.
 */
package us.zoom.androidlib.widget;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.recreatePinnedShadow();
    }

    @Override
    public void onInvalidated() {
        listView.recreatePinnedShadow();
    }
}
