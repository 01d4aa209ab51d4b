package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The TV version's page of tiles; each child is one tile that the page makes focusable.
 */
public class MainLayout extends RelativeLayout {
    public MainLayout(Context context) {
        super(context);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
