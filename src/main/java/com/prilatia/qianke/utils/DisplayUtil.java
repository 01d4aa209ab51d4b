package com.prilatia.qianke.utils;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the device's screen density and font scale.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
