/*
 * Passes a dialog list click to the controller's item listener with its position, then acts on the
 * controller's choice mode. Mode 3 toggles that row's selection in the ChoiceListAdapter and
 * redraws the list, mode 2 closes the dialog, and any other mode leaves it open.
 */
package us.zoom.androidlib.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class DialogListItemClickListener implements AdapterView.OnItemClickListener {

    final MaterialAlertDialog dialog;

    final ListView listView;

    DialogListItemClickListener(MaterialAlertDialog dialog, ListView listView) {
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The listener runs before the selection is toggled.
        dialog.controller.getListItemClickListener().onClick(dialog, position);
        if (dialog.controller.getChoiceMode() == 3) {
            ((ChoiceListAdapter) listView.getAdapter()).toggleSelection(position);
            ((ChoiceListAdapter) listView.getAdapter()).notifyDataSetChanged();
        } else if (dialog.controller.getChoiceMode() == 2) {
            dialog.dismiss();
        }
    }
}
