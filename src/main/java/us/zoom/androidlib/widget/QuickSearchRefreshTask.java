/*
 * Rebuilds the adapter's rows from its data source, then tells the adapter's observers that the
 * data changed.
 */
package us.zoom.androidlib.widget;

class QuickSearchRefreshTask implements Runnable {
    final QuickSearchAdapter adapter;

    QuickSearchRefreshTask(QuickSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.rebuildItems();
        adapter.notifyDataSetChanged();
    }
}
