/*
 * Scroll listener for PinnedSectionListView that first passes each event to the list's delegate
 * listener, then decides whether a pinned section shadow should show. If the first visible row is
 * itself a pinned section type, the shadow is dropped once that row sits flush with the top
 * padding and kept for that row otherwise. If not, the list's current section for that row is
 * looked up and pinned, or the shadow is removed when none is found.
 */
package us.zoom.androidlib.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener {

    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(final AbsListView view,
                         final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        // The delegate gets every event, even when the adapter is missing or no rows are visible.
        final AbsListView.OnScrollListener l = listView.delegateOnScrollListener;
        if (l != null) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        final ListAdapter adapter = listView.getAdapter();
        // With no visible rows getChildAt(0) below would return null, so the method stops here.
        if (adapter == null || visibleItemCount == 0)
            return; // nothing to do

        // The adapter's view type for the first visible position decides whether that row is a
        // pinned section.
        final boolean isFirstVisibleItemSection = PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));

        if (isFirstVisibleItemSection) {
            View sectionView = listView.getChildAt(0);
            if (sectionView.getTop() == listView.getPaddingTop()) { // view sticks to the top, no need for pinned shadow
                listView.destroyPinnedShadow();
            } else { // section doesn't reached top yet, force recreate pinned shadow
                listView.ensureShadowForPosition(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            int sectionPosition = listView.findCurrentSectionPosition(firstVisibleItem);
            if (sectionPosition > -1) { // we have section position
                listView.ensureShadowForPosition(sectionPosition, firstVisibleItem, visibleItemCount);
            } else { // there is no section for firstVisibleItem, destroy shadow
                listView.destroyPinnedShadow();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        final AbsListView.OnScrollListener l = listView.delegateOnScrollListener;
        if (l != null) {
            l.onScrollStateChanged(view, scrollState);
        }
    }
}
