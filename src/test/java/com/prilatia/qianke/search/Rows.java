/*
 * Turns each row of an AdapterView or a RecyclerView into one string. It builds every row from the
 * adapter instead of reading the on-screen children, so rows scrolled out of sight are included.
 * of picks the path by the view's type, and texts walks each built row.
 */
package com.prilatia.qianke.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilatia.qianke.AppDriver;

import java.util.ArrayList;
import java.util.List;

/** The texts of every row of a list or recycler, shown or not: one string a row. */
@SuppressWarnings({"rawtypes", "unchecked"})
final class Rows {
    private Rows() {
    }

    // Any view that is not an AdapterView is cast to RecyclerView. On the AdapterView path a null
    // adapter gives an empty list.
    static List<String> of(AppDriver driver, String id) {
        View list = driver.view(id);
        List<String> rows = new ArrayList<>();
        if (list instanceof AdapterView) {
            ListAdapter adapter = (ListAdapter) ((AdapterView<?>) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                rows.add(texts(adapter.getView(i, null, (ViewGroup) list), new StringBuilder()).toString());
            }
        } else {
            RecyclerView recycler = (RecyclerView) list;
            RecyclerView.Adapter adapter = recycler.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder;
                try {
                    holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
                } catch (IllegalStateException shownHeaderOrFooter) {
                    continue;
                }
                adapter.bindViewHolder(holder, i);
                rows.add(texts(holder.itemView, new StringBuilder()).toString());
            }
        }
        return rows;
    }

    // Walks pre-order and joins non-empty TextView texts with " | ". A row whose texts are "A",
    // then an empty one, then "9" yields "A | 9".
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
