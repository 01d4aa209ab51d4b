/*
 * Consumes every touch on the view it is set on by always returning true.
 */
package us.zoom.androidlib.widget;

import android.view.MotionEvent;
import android.view.View;

class OnTouchConsumer implements View.OnTouchListener {
    final ZMTip tip;

    OnTouchConsumer(ZMTip zMTip) {
        this.tip = zMTip;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
