/*
 * Handles clicks on the positive, negative and neutral buttons of a MaterialAlertDialog. It sends
 * a copy of the message stored for the clicked button, then, if the controller allows
 * auto-dismiss, posts message code 1 carrying the dialog to the dialog's handler.
 */
package us.zoom.androidlib.widget;

import android.os.Message;
import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final MaterialAlertDialog dialog;

    DialogButtonClickListener(MaterialAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        if ((v == dialog.positiveButton) && dialog.positiveMessage != null) {
            // Message.obtain copies the stored message, so the stored template can be sent again
            // on later clicks.
            m = Message.obtain(dialog.positiveMessage);
        } else if ((v == dialog.negativeButton) && dialog.negativeMessage != null) {
            m = Message.obtain(dialog.negativeMessage);
        } else if ((v == dialog.neutralButton) && dialog.neutralMessage != null) {
            m = Message.obtain(dialog.neutralMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed
        if (!dialog.controller.isAutoDismiss()) {
            return;
        }

        dialog.handler.obtainMessage(1, dialog)
                .sendToTarget();
    }

}
