/*
 * Lays the adapter's views out in a LinearLayout row inside the HorizontalScrollView. initDatas
 * rebuilds that row on each call and wires every item's click to the OnItemClickListener with the
 * item's index.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滑动列表: one row of the adapter's item views, each reporting its position on click.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private final LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        // The row wraps its content in width, so it can grow wider than the screen and scroll.
        addView(container, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Rebuilds the row from the first count items of adapter. */
    public void initDatas(BaseAdapter adapter, int count) {
        container.removeAllViews();
        // Stops at the smaller of count and the adapter's size: count 10 with 4 items adds 4
        // views.
        for (int i = 0; i < count && i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after initDatas still gets
                    // clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            container.addView(item);
        }
        scrollTo(0, 0);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
