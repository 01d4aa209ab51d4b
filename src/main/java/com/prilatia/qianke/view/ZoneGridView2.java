package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A second grid type of the TV layouts; it behaves as ZoneGridView.
 */
public class ZoneGridView2 extends ZoneGridView {
    public ZoneGridView2(Context context) {
        super(context);
    }

    public ZoneGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
