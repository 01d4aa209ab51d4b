/*
 * Splits each vertical move between the nested-scrolling parent and the page. The parent first
 * takes its share through pre-scroll, the WebView scrolls with the rest, and whatever the page
 * cannot use goes back to the parent. Since the parent may move this view, each event is replayed
 * from a copy shifted by the running offset nestedOffsetY.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that takes part in nested scrolling: vertical drags are offered to the scrolling parent
 * (e.g. a collapsing header) before and after the page scrolls itself.
 */
public class NestedScrollWebView extends WebView {

    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;
    private int nestedOffsetY;

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int y = (int) ev.getY();
        // Applied to every action so WebView sees positions as if the view had not moved; the
        // offset is reset on each new gesture.
        event.offsetLocation(0, nestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = lastY - y;
                offset[1] = 0;
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1];
                    event.offsetLocation(0, offset[1]);
                    nestedOffsetY += offset[1];
                }
                // Subtracting the parent's shift keeps the next dy from counting the view's own
                // movement as finger travel.
                lastY = y - offset[1];
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                int scrolled = getScrollY() - oldScrollY;
                // Reports the page's actual scroll as consumed and the rest as unconsumed: a dy of
                // -30 at the page top, where it scrolls 0, leaves all -30 to the parent.
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                    event.offsetLocation(0, offset[1]);
                    nestedOffsetY += offset[1];
                    lastY -= offset[1];
                }
                break;
            default:
                result = super.onTouchEvent(event);
                stopNestedScroll();
                break;
        }
        event.recycle();
        return result;
    }
}
