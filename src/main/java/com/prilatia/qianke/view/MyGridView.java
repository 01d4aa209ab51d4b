/*
 * Measures with an AT_MOST height so large that the grid takes its full content height and shows
 * all rows. The >> 2 fits that size into a MeasureSpec's 30 size bits.
 */
package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在 ScrollView 里的 GridView: 以 AT_MOST 最大高度测量, 显示全部 item 不再自己滚动
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
