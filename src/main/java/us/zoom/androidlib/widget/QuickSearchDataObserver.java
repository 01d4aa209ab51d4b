/*
 * Keeps a QuickSearchAdapter in step with its data source. A change posts the adapter's refresh
 * task to the front of the handler queue, replacing any pending copy, while invalidation rebuilds
 * the rows at once and reports the adapter invalidated.
 */
package us.zoom.androidlib.widget;

import android.database.DataSetObserver;

class QuickSearchDataObserver extends DataSetObserver {
    final QuickSearchAdapter adapter;

    QuickSearchDataObserver(QuickSearchAdapter adapter) {
        this.adapter = adapter;
    }

    private void scheduleRefresh() {
        adapter.handler.removeCallbacks(adapter.refreshTask);
        adapter.handler.postAtFrontOfQueue(adapter.refreshTask);
    }

    @Override
    public void onChanged() {
        scheduleRefresh();
    }

    @Override
    public void onInvalidated() {
        adapter.rebuildItems();
        adapter.notifyDataSetInvalidated();
    }
}
