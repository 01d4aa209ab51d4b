package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The TV version's grid: the selected item is drawn with a selector drawable and at a scale.
 */
public class ZoneGridView extends GridView {
    private float scaleX = 1f, scaleY = 1f;

    public ZoneGridView(Context context) {
        super(context);
    }

    public ZoneGridView(Context context, AttributeSet attrs) {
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

    /** Lays out the rows, then draws the selected item at its scale and the others at 1. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(i == selected ? scaleX : 1f);
            getChildAt(i).setScaleY(i == selected ? scaleY : 1f);
        }
    }
}
