/*
 * Fires a delayed long-click callback for a ZMTextView, using a shared LinkLongClickState that
 * holds the handler, the pending runnable, a cancel flag, the link text and URL, and a reference
 * to the text view.
 */
package us.zoom.androidlib.widget;

import android.text.TextUtils;

import us.zoom.androidlib.util.StringUtil;

class LongClickRunnable implements Runnable {
    final ZMTextView.LinkLongClickState state;

    LongClickRunnable(ZMTextView.LinkLongClickState linkLongClickState) {
        this.state = linkLongClickState;
    }

    @Override
    public void run() {
        // Removes the queued pending callback first, so the handler cannot run it again after this
        // run.
        if (this.state.pendingRunnable != null) {
            this.state.handler.removeCallbacks(this.state.pendingRunnable);
        }
        if (!this.state.cancelled) {
            if (this.state.textViewRef != null && this.state.textViewRef.get() != null) {
                try {
                    ZMTextView.OnClickLinkListener onClickLinkListener = ((ZMTextView) this.state.textViewRef.get()).getOnClickLinkListener();
                    if (onClickLinkListener != null) {
                        // An empty link text, or one equal to the whole view text, counts as a
                        // long press on the whole view; otherwise the link's URL is reported,
                        // falling back to the link text when the URL is empty.
                        if (TextUtils.isEmpty(this.state.linkText) || TextUtils.equals(((ZMTextView) this.state.textViewRef.get()).getText(), this.state.linkText)) {
                            onClickLinkListener.onLongClickWhole(((ZMTextView) this.state.textViewRef.get()).getText().toString());
                        } else {
                            onClickLinkListener.onLongClickLink(StringUtil.isEmptyOrNull(this.state.linkUrl) ? this.state.linkText.toString() : this.state.linkUrl);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // After a non-cancelled run the state is cleared, so a later run finds no view and
            // reports nothing until the state is refilled.
            this.state.linkText = null;
            this.state.linkUrl = null;
            this.state.textViewRef = null;
        }
    }
}
