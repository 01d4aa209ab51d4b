/*
 * Restores full window background opacity when the dropdown popup closes, then forwards the
 * dismissal, with the popup itself, to the popup's own listener if one is set.
 */
package us.zoom.androidlib.widget;

import android.widget.PopupWindow;

class OnDismissAdapter implements PopupWindow.OnDismissListener {
    final DropdownMenuPopup popup;

    OnDismissAdapter(DropdownMenuPopup dropdownMenuPopup) {
        this.popup = dropdownMenuPopup;
    }

    @Override
    public void onDismiss() {
        this.popup.setWindowBgAlpha(DropdownMenuPopup.getHostContext(this.popup), 1.0f);
        if (DropdownMenuPopup.getOnDismissListener(this.popup) != null) {
            DropdownMenuPopup.getOnDismissListener(this.popup).onDismiss(this.popup);
        }
    }
}
