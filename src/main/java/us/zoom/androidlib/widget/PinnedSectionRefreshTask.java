/*
 * Runnable that rebuilds the pinned section shadow of a PinnedSectionListView each time it runs.
 */
package us.zoom.androidlib.widget;

class PinnedSectionRefreshTask implements Runnable {
    final PinnedSectionListView listView;

    PinnedSectionRefreshTask(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.recreatePinnedShadow();
    }
}
