/*
 * Cancels the shared ToastUtils2 toast when one exists; it is posted as the delayed hide step.
 */
package us.zoom.androidlib.widget;

final class HideToastRunnable implements Runnable {
    HideToastRunnable() {
    }

    @Override
    public void run() {
        if (ToastUtils2.toast != null) {
            ToastUtils2.toast.cancel();
        }
    }
}
