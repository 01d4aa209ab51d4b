/*
 * Brings the XListView pull behaviour to a ScrollView, reusing its Header and Footer around the
 * caller's content inside one vertical LinearLayout. Drags at scroll position 0 open the header,
 * and drags once the layout's bottom is in view stretch the footer, with the same DRAG_RATE
 * damping and release thresholds. The refreshing and loading flags hold until stopRefresh or
 * stopLoadMore. Auto load fires from scrolling that moves toward the bottom and reaches it.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉刷新 / 上拉加载更多的 ScrollView. Its single child is built here (refresh header, content,
 * load-more footer); the page goes in with setContentView.
 */
public class XScrollView extends ScrollView {

    private static final float DRAG_RATE = 1.8f;

    private final LinearLayout layout;
    private final FrameLayout content;
    private final XListView.Header header;
    private final XListView.Footer footer;
    private IXScrollViewListener listener;
    private boolean pullRefresh = true, pullLoad, autoLoad;
    private boolean refreshing, loading;
    private float lastY = -1;

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport keeps the layout at least the view's height, so the footer sits at
        // the bottom even under short content.
        setFillViewport(true);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        header = new XListView.Header(context);
        content = new FrameLayout(context);
        footer = new XListView.Footer(context);
        // Hidden until setPullLoadEnable(true).
        footer.show(false);
        footer.setOnClickListener(v -> startLoadMore());
        layout.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // ScrollView takes a single child, so header, content and footer all go inside layout.
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Replaces the scrolled page. */
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.show(enable);
        if (enable) {
            loading = false;
            footer.setState(XListView.Footer.NORMAL);
        }
    }

    /** Starts loading when the bottom is scrolled into view. */
    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void setIXScrollViewListener(IXScrollViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(String time) {
        header.setTime(time);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.reset();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(XListView.Footer.NORMAL);
        }
    }

    private boolean atBottom() {
        // True once the bottom of the visible window reaches the bottom of the layout; with short
        // content this holds at scroll 0.
        return getScrollY() + getHeight() >= layout.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getRawY() - lastY) / DRAG_RATE;
                lastY = ev.getRawY();
                // Drag deltas are damped the same way as in XListView: positive is downward.
                if (pullRefresh && !refreshing && getScrollY() == 0
                        && (dy > 0 || header.getVisibleHeight() > 0)) {
                    header.pull(dy);
                } else if (pullLoad && !loading && atBottom() && (dy < 0 || footer.getPull() > 0)) {
                    footer.pull(-dy);
                    // Stays scrolled to the end while the footer padding grows, so the stretch
                    // stays visible.
                    fullScroll(FOCUS_DOWN);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // release closes or holds the header and reports whether it passed the threshold;
                // only then does a refresh start.
                if (header.getVisibleHeight() > 0 && !refreshing && header.release()) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                // A footer released past its threshold starts a load.
                if (footer.getPull() > 0 && footer.release()) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t > oldt means the scroll offset grew, i.e. the view is moving toward the bottom.
        if (autoLoad && t > oldt && atBottom()) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // These guards make repeated triggers from taps, releases or scrolling do nothing while a
        // load or refresh runs.
        if (!pullLoad || loading || refreshing) {
            return;
        }
        loading = true;
        footer.setState(XListView.Footer.LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
