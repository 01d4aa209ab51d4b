/*
 * Routes list clicks in the dropdown popup back to it: the clicked position is looked up in the
 * popup's adapter, and only MenuItem entries reach onMenuItemClick.
 */
package us.zoom.androidlib.widget;

import android.view.View;
import android.widget.AdapterView;

class OnItemClickAdapter implements AdapterView.OnItemClickListener {
    final DropdownMenuPopup popup;

    OnItemClickAdapter(DropdownMenuPopup dropdownMenuPopup) {
        this.popup = dropdownMenuPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object item = DropdownMenuPopup.getAdapter(this.popup).getItem(i);
        if (item instanceof MenuItem) {
            this.popup.onMenuItemClick((MenuItem) item);
        }
    }
}
