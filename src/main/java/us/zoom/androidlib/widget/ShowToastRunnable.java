/*
 * Carries toast arguments through a delayed handler post so ToastUtils2.showToast runs later with
 * them; the gravity is boxed so it overrides the default gravity.
 */
package us.zoom.androidlib.widget;

import android.content.Context;

final class ShowToastRunnable implements Runnable {
    final int duration;
    final Context context;
    final int gravity;
    final CharSequence text;

    ShowToastRunnable(Context context, CharSequence charSequence, int i, int i2) {
        this.context = context;
        this.text = charSequence;
        this.duration = i;
        this.gravity = i2;
    }

    @Override
    public void run() {
        ToastUtils2.showToast(this.context, this.text, this.duration, Integer.valueOf(this.gravity));
    }
}
