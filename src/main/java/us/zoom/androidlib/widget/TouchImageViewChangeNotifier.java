/*
 * Tells the TouchImageView's view-port listener that the view port changed, if a listener is set
 * at the time the task runs.
 */
package us.zoom.androidlib.widget;

class TouchImageViewChangeNotifier implements Runnable {

    final TouchImageView view;

    TouchImageViewChangeNotifier(TouchImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.viewPortChangedListener != null) {
            view.viewPortChangedListener.onViewPortChanged();
        }
    }
}
