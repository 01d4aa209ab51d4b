/*
 * Adds pull-to-refresh and load-more to a ListView. A Header row grows with a downward drag at the
 * top, and a Footer row's bottom padding grows with an upward drag at the end. onTouchEvent turns
 * each move into a damped delta for one of them; on release it asks that view whether it passed
 * its threshold before calling the IXListViewListener. The refreshing and loading flags block
 * repeat calls until the caller ends the work with stopRefresh or stopLoadMore.
 */
package com.prilatia.qianke.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载更多的 ListView.
 * The refresh header is list position 0, so callers map a row position p to their item p - 1.
 * Load more starts when the footer is pulled up, tapped, or (with auto load) scrolled into view.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Finger movement is divided by this, so a 180 px drag moves the header or footer 100 px.
     */
    private static final float DRAG_RATE = 1.8f;

    private final Header header;
    private final Footer footer;
    private IXListViewListener listener;
    private boolean pullRefresh = true, pullLoad, autoLoad;
    /**
     * refreshing and loading hold from the start of a refresh or load until stopRefresh or
     * stopLoadMore; footerAdded makes setAdapter add the footer once.
     */
    private boolean refreshing, loading, footerAdded;
    /**
     * -1 marks that no drag is being tracked.
     */
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new Header(context);
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Not selectable and with no data object, the header takes position 0.
        addHeaderView(header, null, false);
        footer = new Footer(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until setPullLoadEnable(true).
        footer.show(false);
        footer.setOnClickListener(v -> startLoadMore());
        // super is called so the list reports its own scroll state here for auto load.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, after any header the caller adds.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // Enabling also clears the loading flag and restores the NORMAL hint.
        footer.show(enable);
        if (enable) {
            loading = false;
            footer.setState(Footer.NORMAL);
        }
    }

    /** Starts loading when the list comes to rest with the footer in view. */
    public void setAutoLoadEnable(boolean enable) {
        autoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(String time) {
        header.setTime(time);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // Closes the header with an animation; a call while not refreshing does nothing.
            header.reset();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(Footer.NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN set lastY, the first event seeds it, so the first delta is 0 rather than a
        // jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy is a downward drag, damped by DRAG_RATE.
                float dy = (ev.getRawY() - lastY) / DRAG_RATE;
                lastY = ev.getRawY();
                // The header follows only at the top of the list and while no refresh runs; once
                // open it also follows upward drags, so it can be pushed closed.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || header.getVisibleHeight() > 0)) {
                    header.pull(dy);
                    // Keeps the list pinned to its first row while the header grows.
                    setSelection(0);
                } else if (pullLoad && !loading && getLastVisiblePosition() == getCount() - 1
                        && (dy < 0 || footer.getPull() > 0)) {
                    // An upward drag becomes a positive pull on the footer while the last
                    // position, the footer row, is in view.
                    footer.pull(-dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // release animates the header closed or to its refresh height and returns whether
                // it was past the threshold; only then does a refresh start.
                if (header.getVisibleHeight() > 0 && !refreshing && header.release()) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                // The footer works the same way: released past loadHeight, it starts a load.
                if (footer.getPull() > 0 && footer.release()) {
                    startLoadMore();
                }
                break;
        }
        // super still scrolls the list while the header or footer changes alongside.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Auto load runs once scrolling stops with the last position in view.
        if (scrollState == SCROLL_STATE_IDLE && autoLoad && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void startLoadMore() {
        // Needs at least one data row, and never overlaps a refresh.
        if (!pullLoad || loading || refreshing || getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        loading = true;
        footer.setState(Footer.LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    static int dp(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 12 dp at density 1.33 gives 15.96 + 0.5, so 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Refresh header, shared with XScrollView and LRecyclerView: a hint line and a time line whose
     * visible height follows the pull.
     */
    public static class Header extends LinearLayout {
        /**
         * Header states: pulled less than refreshHeight, pulled past it, and held open while the
         * caller refreshes.
         */
        private static final int NORMAL = 0, READY = 1, REFRESHING = 2;
        private final LinearLayout content;
        private final TextView hint, time;
        private final int refreshHeight;
        private int state = NORMAL;
        private ValueAnimator animator;

        public Header(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // Pulling past 60 dp arms a refresh; it is also the height the header holds while
            // refreshing.
            refreshHeight = dp(context, 60);
            content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            hint = new TextView(context);
            time = new TextView(context);
            time.setTextSize(12);
            time.setVisibility(GONE);
            content.addView(hint);
            content.addView(time);
            // Content starts at height 0; its layout height is the visible height that pull and
            // the animator change.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            setState(NORMAL);
        }

        public int getVisibleHeight() {
            // Reads the height in the layout params rather than the measured one, so it is current
            // straight after setVisibleHeight.
            return content.getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            // Never below zero, so pushing up past closed stops at closed.
            content.getLayoutParams().height = Math.max(0, height);
            content.requestLayout();
        }

        public void setTime(String text) {
            time.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            time.setText("上次更新时间：" + text);
        }

        private void setState(int state) {
            this.state = state;
            hint.setText(state == READY ? "松开刷新数据" : state == REFRESHING ? "正在刷新..." : "下拉刷新");
        }

        /** Follows a drag by dy pixels (positive pulls the header open). */
        public void pull(float dy) {
            // A new drag stops any running open or close animation so the two do not fight.
            if (animator != null) {
                animator.cancel();
            }
            setVisibleHeight((int) (getVisibleHeight() + dy));
            // Checked on every move, so pulling back below the threshold disarms the refresh.
            setState(getVisibleHeight() > refreshHeight ? READY : NORMAL);
        }

        /** On finger up: true if pulled far enough, then the header stays open as refreshing. */
        public boolean release() {
            boolean ready = state == READY;
            if (ready) {
                setState(REFRESHING);
            }
            // Armed, the header settles at refreshHeight; otherwise it closes.
            animateTo(ready ? refreshHeight : 0);
            return ready;
        }

        /** Ends a refresh: closes the header. */
        public void reset() {
            setState(NORMAL);
            animateTo(0);
        }

        private void animateTo(int height) {
            if (animator != null) {
                animator.cancel();
            }
            // Starts from the present height, so an interrupted animation carries on from where it
            // stopped.
            animator = ValueAnimator.ofInt(getVisibleHeight(), height).setDuration(250);
            animator.addUpdateListener(a -> setVisibleHeight((Integer) a.getAnimatedValue()));
            animator.start();
        }
    }

    /** Load-more footer: one hint line; pulling it up stretches its bottom padding. */
    public static class Footer extends LinearLayout {
        /**
         * NORMAL and READY follow the pull; LOADING and NO_MORE are set from outside and pull
         * leaves them alone.
         */
        public static final int NORMAL = 0, READY = 1, LOADING = 2, NO_MORE = 3;
        private final TextView hint;
        private final int loadHeight;
        private int state = NORMAL;

        public Footer(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // Pull threshold: 50 dp of extra bottom padding.
            loadHeight = dp(context, 50);
            hint = new TextView(context);
            int pad = dp(context, 12);
            hint.setPadding(0, pad, 0, pad);
            addView(hint);
            setState(NORMAL);
        }

        /** A hidden footer keeps its row but takes no height. */
        public void show(boolean show) {
            // Only the hint goes; the footer itself stays in its parent.
            hint.setVisibility(show ? VISIBLE : GONE);
        }

        public void setState(int state) {
            this.state = state;
            hint.setText(state == READY ? "松开载入更多" : state == LOADING ? "正在加载..."
                    : state == NO_MORE ? "没有更多了" : "查看更多");
        }

        int getPull() {
            // The pull distance is the bottom padding itself.
            return getPaddingBottom();
        }

        void pull(float dy) {
            // Padding never goes below zero.
            setPadding(0, 0, 0, Math.max(0, (int) (getPaddingBottom() + dy)));
            // Only the idle states follow the pull, so a LOADING or NO_MORE hint stays in place.
            if (state == NORMAL || state == READY) {
                setState(getPaddingBottom() > loadHeight ? READY : NORMAL);
            }
        }

        /** On finger up: springs back; true if pulled far enough to load. */
        boolean release() {
            boolean ready = state == READY;
            ValueAnimator a = ValueAnimator.ofInt(getPaddingBottom(), 0).setDuration(250);
            a.addUpdateListener(v -> setPadding(0, 0, 0, (Integer) v.getAnimatedValue()));
            a.start();
            if (ready) {
                // Back to NORMAL; the caller's startLoadMore then shows LOADING.
                setState(NORMAL);
            }
            return ready;
        }
    }
}
