package com.prilatia.qianke.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a RecyclerView inside a scrolling parent, where the list must
 * be as tall as all its rows. Auto-measure does this: when the parent leaves the height open (as
 * a ScrollView does), measuring lays out every row and takes their total height. Rows are not
 * fetched by hand during measure, since the wrapped header and footer views of an
 * LRecyclerViewAdapter can only be attached once.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
