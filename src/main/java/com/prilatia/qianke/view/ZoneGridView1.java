package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The TV version's grid: the selected item is drawn with a selector drawable and at a scale.
 */
public class ZoneGridView1 extends GridView {
    private float scaleX = 1f, scaleY = 1f;

    public ZoneGridView1(Context context) {
        super(context);
    }

    public ZoneGridView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMySelector(int resId) {
        setSelector(resId);
    }

    /** Scale of the selected item; 1 leaves it as it is. */
    public void setMyScaleValues(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = getFirstVisiblePosition() + i == position;
            getChildAt(i).setScaleX(selected ? scaleX : 1f);
            getChildAt(i).setScaleY(selected ? scaleY : 1f);
        }
    }
}
