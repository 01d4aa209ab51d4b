/*
 * While the content sits at scroll position 0, a downward drag stretches the head view by
 * ZOOM_RATE of the finger's travel, by setting its layout height. That move is consumed, so the
 * ScrollView itself does not scroll. Dragging back above the start point restores the captured
 * height and hands control back to ScrollView. Lifting or cancelling animates the head back over
 * 250 ms.
 */
package com.prilatia.qianke.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose head view (the first view inside its child) grows while the page is pulled
 * down at the top, and springs back on release.
 */
public class HeadZoomScrollView extends ScrollView {

    /**
     * The head grows by half the drag: a 200px pull adds 100px.
     */
    private static final float ZOOM_RATE = 0.5f;

    private View head;
    private int headHeight;
    private float startY;
    private boolean zooming;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The head is looked up on the first touch, because children inflated from XML are added
        // after the constructor runs.
        if (head == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            head = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
        if (head == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    if (getScrollY() != 0) {
                        break;
                    }
                    zooming = true;
                    startY = ev.getY();
                    // Every later step, and the spring-back, returns to the height captured at the
                    // start of the pull.
                    headHeight = head.getHeight();
                }
                int grow = (int) ((ev.getY() - startY) * ZOOM_RATE);
                if (grow < 0) {
                    setHeadHeight(headHeight);
                    zooming = false;
                    break;
                }
                setHeadHeight(headHeight + grow);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    // Animates from whatever height the head reached back to the captured one.
                    ValueAnimator back = ValueAnimator.ofInt(head.getHeight(), headHeight).setDuration(250);
                    back.addUpdateListener(a -> setHeadHeight((Integer) a.getAnimatedValue()));
                    back.start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeadHeight(int height) {
        ViewGroup.LayoutParams lp = head.getLayoutParams();
        lp.height = height;
        head.setLayoutParams(lp);
    }
}
