package com.prilatia.qianke.baidu;

import android.app.Activity;
import android.view.WindowManager;

/** Hides or shows the status bar as a player goes full screen or back. */
public class FullScreenUtils {

    /**
     * isFullScreen is the state being left: true shows the status bar again, false hides it.
     */
    public static void fullScreenChange(Activity activity, boolean isFullScreen) {
        if (isFullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
