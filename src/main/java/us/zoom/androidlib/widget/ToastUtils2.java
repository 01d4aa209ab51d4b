/*
 * Shows short messages through one reused Toast with a custom layout and hides it after a fixed
 * delay. Every entry point ends in showToast on a shared Handler, which removes any pending hide,
 * updates text and gravity, schedules HideToastRunnable again and shows the toast.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import us.zoom.androidlib.R;

public abstract class ToastUtils2 {
    private static int defaultGravity;
    static Toast toast;
    private static TextView textView;
    /**
     * Created when the class loads, so it is bound to the looper of the thread that first uses
     * ToastUtils2.
     */
    private static Handler handler = new Handler();
    private static Runnable hideRunnable = new HideToastRunnable();

    public static void show(Context context, CharSequence text, int duration) {
        if (context != null) {
            // Negative durations become 0, the short case.
            if (duration < 0) {
                duration = 0;
            }
            showToast(context, text, duration, null);
        }
    }

    public static void show(Context context, CharSequence text, int duration, int gravity, long time) {
        if (context != null) {
            if (duration < 0) {
                duration = 0;
            }
            // time is the delay in milliseconds before the toast is shown.
            handler.postDelayed(new ShowToastRunnable(context, text, duration, gravity), time);
        }
    }

    static void showToast(Context context, CharSequence charSequence, int i, Integer num) {
        handler.removeCallbacks(hideRunnable);
        // Duration 1 hides after 3000 ms; any other value, such as 0, hides after 1000 ms.
        long delayMillis = 1000;
        switch (i) {
            case 1:
                delayMillis = 3000;
                break;
        }
        // The toast view is created once and reused for later messages
        if (toast != null) {
            textView.setText(charSequence);
        } else {
            // The application context is used because the static toast outlives the calling
            // screen.
            context = context.getApplicationContext();
            toast = new Toast(context);
            View inflate = View.inflate(context, R.layout.zm_toast, null);
            textView = (TextView) inflate.findViewById(R.id.text);
            textView.setText(charSequence);
            // The toast's own gravity is recorded once, so later calls without a gravity revert to
            // it.
            defaultGravity = toast.getGravity();
            toast.setView(inflate);
        }
        if (num != null) {
            toast.setGravity(num.intValue(), 0, 0);
        } else {
            toast.setGravity(defaultGravity, 0, 0);
        }
        handler.postDelayed(hideRunnable, delayMillis);
        toast.show();
    }
}
