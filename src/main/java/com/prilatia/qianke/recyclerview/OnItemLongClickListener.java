/*
 * Callback that receives the long-pressed view and its position in the list.
 */
package com.prilatia.qianke.recyclerview;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);

}
