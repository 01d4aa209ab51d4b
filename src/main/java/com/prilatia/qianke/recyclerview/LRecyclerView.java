package com.prilatia.qianke.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.view.XListView;

/**
 * RecyclerView with pull-to-refresh and load-more. Give it an LRecyclerViewAdapter, which shows
 * this view's refresh header first and its load-more footer last. Load more starts when the list
 * comes to rest with its last row in view; refreshComplete ends either.
 */
public class LRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 2f;

    private final XListView.Header header;
    private final XListView.Footer footer;
    private LRecyclerViewAdapter wrapper;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean pullRefresh = true, loadMore = true, noMore;
    private boolean refreshing, loading;
    private int countBeforeLoad;
    private float lastY = -1;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XListView.Header(context);
        header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer = new XListView.Footer(context);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            wrapper = (LRecyclerViewAdapter) adapter;
            wrapper.setPullViews(header, footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefresh = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMore = enabled;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** When true the footer says there is nothing more and load more no longer starts. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        updateFooter();
    }

    /**
     * Ends a refresh or a load more. pageSize &gt; 0: a load more that added fewer items than that
     * was the last page, so no more is set.
     */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            header.reset();
        }
        if (loading) {
            loading = false;
            if (pageSize > 0 && wrapper != null && wrapper.getInnerItemCount() - countBeforeLoad < pageSize) {
                noMore = true;
            }
            updateFooter();
        }
    }

    private void updateFooter() {
        footer.show(loadMore && (loading || noMore));
        footer.setState(loading ? XListView.Footer.LOADING : XListView.Footer.NO_MORE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (e.getRawY() - lastY) / DRAG_RATE;
                lastY = e.getRawY();
                if (pullRefresh && !refreshing && wrapper != null && atTop()
                        && (dy > 0 || header.getVisibleHeight() > 0)) {
                    header.pull(dy);
                    if (header.getVisibleHeight() > 0) {
                        // The pull moves the header, not the list.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (header.getVisibleHeight() > 0 && !refreshing && header.release()) {
                    refreshing = true;
                    noMore = false;
                    updateFooter();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The refresh header (row 0) is laid out at the top. canScrollVertically(-1) can't tell: a
     * closed header has no height, so the layout manager counts the list as scrolled past it.
     */
    private boolean atTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !loadMore || noMore || loading || refreshing
                || onLoadMoreListener == null || wrapper == null || wrapper.getInnerItemCount() == 0
                || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last >= wrapper.getItemCount() - 2) {
            loading = true;
            countBeforeLoad = wrapper.getInnerItemCount();
            updateFooter();
            onLoadMoreListener.onLoadMore();
        }
    }
}
