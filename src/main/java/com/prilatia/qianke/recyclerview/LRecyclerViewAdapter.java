/*
 * Presents one list to RecyclerView built from up to four bands: an optional refresh header row,
 * each added header view, every inner item, and an optional footer row. Positions shift by top()
 * in both directions: inner change notices move down into wrapper rows, while binding and clicks
 * move wrapper rows back up to inner indexes. LRecyclerView supplies the refresh header and footer
 * through setPullViews and reads getInnerItemCount to judge load more.
 */
package com.prilatia.qianke.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an inner adapter for LRecyclerView: rows are the refresh header, the added header views,
 * the inner items, then the load-more footer. Item clicks report the inner adapter's position.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Wrapper view types start at 100000 and each added header takes TYPE_HEADER plus its index;
     * the inner adapter's own view types must stay out of this range, or its rows would be built
     * as wrapper rows.
     */
    private static final int TYPE_REFRESH = 100000;
    private static final int TYPE_FOOTER = 100001;
    private static final int TYPE_HEADER = 100002;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> headers = new ArrayList<>();
    private View refreshHeader, footer;
    private OnItemClickListener onItemClickListener;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
        // Changes made through the inner adapter reach the wrapper too.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                // Inner position 0 is wrapper row top(): with a refresh header and two added
                // headers, a change at inner 0 is announced at row 3.
                notifyItemRangeChanged(start + top(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + top(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + top(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is sent as a full change rather than being shifted by top().
                notifyDataSetChanged();
            }
        });
    }

    /** Called by LRecyclerView.setAdapter with its own refresh header and footer. */
    void setPullViews(View refreshHeader, View footer) {
        this.refreshHeader = refreshHeader;
        this.footer = footer;
        // A full change, since top() and getItemCount() both grow when these views arrive.
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Counts inner items only; LRecyclerView compares it before and after a load more to spot a
     * short last page.
     */
    int getInnerItemCount() {
        return inner.getItemCount();
    }

    /** Rows before the first inner item. */
    private int top() {
        return (refreshHeader != null ? 1 : 0) + headers.size();
    }

    @Override
    public int getItemCount() {
        return top() + inner.getItemCount() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a refresh header, one added header and five inner items: row 0 is TYPE_REFRESH, row
        // 1 is TYPE_HEADER, rows 2 to 6 ask the inner adapter about positions 0 to 4, and row 7
        // falls past the items and becomes TYPE_FOOTER.
        if (refreshHeader != null) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            position--;
        }
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        position -= headers.size();
        return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH) {
            view = refreshHeader;
        } else if (viewType == TYPE_FOOTER) {
            view = footer;
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            view = headers.get(viewType - TYPE_HEADER);
        } else {
            return inner.onCreateViewHolder(parent, viewType);
        }
        // Each wrapper row reuses its one View instance, so a view added without layout params
        // gets full width and wrapped height here.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int index = position - top();
        // Refresh, header and footer rows have no inner item and nothing to bind.
        if (index < 0 || index >= inner.getItemCount()) {
            return;
        }
        inner.onBindViewHolder(holder, index);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so rows
                    // shifted by later inserts or removals still report their current inner index;
                    // a holder out of the adapter gives -1, which stays negative and is skipped.
                    int at = holder.getAdapterPosition() - top();
                    if (at >= 0 && at < inner.getItemCount()) {
                        onItemClickListener.onItemClick(v, at);
                    }
                }
            });
        }
    }
}
