/*
 * Recenters the TouchImageView when run, but only if no touch is in progress and the view says it
 * needs recentering.
 */
package us.zoom.androidlib.widget;

class TouchImageRecenterTask implements Runnable {

    final TouchImageView view;

    TouchImageRecenterTask(TouchImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.touching && view.needsRecenter()) {
            view.recenter();
        }
    }
}
