package com.prilatia.qianke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A sub-menu item of the TV version's pages: a text that a page sets from its item texts.
 */
public class PosterView extends TextView {
    public PosterView(Context context) {
        super(context);
    }

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
