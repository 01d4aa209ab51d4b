package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A second grid type of the TV layouts; it behaves as ZoneGridView.
 */
public class ZoneGridView1 extends ZoneGridView {
    public ZoneGridView1(Context context) {
        super(context);
    }

    public ZoneGridView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
