/*
 * Dismisses the popup window on a touch outside it, but only while its dismiss-on-outside-touch
 * flag is set.
 */
package us.zoom.androidlib.widget;

import android.view.MotionEvent;
import android.view.View;

class OnOutsideTouchListener implements View.OnTouchListener {
    final ZMPopupWindow popupWindow;

    OnOutsideTouchListener(ZMPopupWindow zMPopupWindow) {
        this.popupWindow = zMPopupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.popupWindow.mbDismissOnTouchOutside && this.popupWindow.isOutside(motionEvent)) {
            this.popupWindow.dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
