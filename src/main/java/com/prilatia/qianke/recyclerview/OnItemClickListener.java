/*
 * Callback that receives the clicked item's view and its list position.
 */
package com.prilatia.qianke.recyclerview;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v, int position);
}
