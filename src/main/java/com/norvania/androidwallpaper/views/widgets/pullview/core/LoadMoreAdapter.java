/*
 * Presents header views, the wrapped adapter's items and an optional footer as one list,
 * translating positions between the outer and wrapped numbering. Headers occupy positions 0 to
 * headerCount-1, the wrapped items follow, and the footer, when shown, is last. getItemViewType
 * gives headers and the footer reserved types, so onCreateViewHolder can return their views
 * directly and pass every other type to the wrapped adapter.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views before its items and, while loading more, the
 * load-more footer after them. Changes reported by the wrapped adapter are passed on shifted by
 * the header count. In a GridLayoutManager headers and footer take the whole row; the positions
 * handed to the grid's own SpanSizeLookup count the headers.
 */
@SuppressWarnings("unchecked")
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from MIN_VALUE by index and the footer uses MAX_VALUE, so the wrapped
     * adapter's view types must stay outside these values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final RecyclerView.Adapter wrappedAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private View footerView;
    private boolean footerShown;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Shifted into outer positions: with two headers, a change at wrapped position 0
                // is reported at position 2.
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are reported as a full change rather than as shifted moves.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // The new header is the last header, placed just before the wrapped items.
        notifyItemInserted(headerViews.size() - 1);
    }

    public void removeHeaderViews() {
        int count = headerViews.size();
        headerViews.clear();
        // The count is taken before clearing, so the removed range covers every old header.
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Shows the footer view after the items, or removes it (null or shown false).
     */
    public void setFooter(View view, boolean shown) {
        boolean wasShown = footerShown;
        footerView = view;
        // A null view is always treated as hidden.
        footerShown = shown && view != null;
        // The footer's slot comes after the headers and items: one header and ten items put it at
        // position 11.
        int position = headerViews.size() + wrappedAdapter.getItemCount();
        // Notifies only when the footer switches between hidden and shown.
        if (footerShown && !wasShown) {
            notifyItemInserted(position);
        } else if (!footerShown && wasShown) {
            notifyItemRemoved(position);
        }
    }

    private boolean isWrappedPosition(int position) {
        return position >= headerViews.size() && position < headerViews.size() + wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + wrappedAdapter.getItemCount() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Each header gets its own type, for example MIN_VALUE + 2 for the third header, so
            // the type maps back to that view.
            return TYPE_HEADER + position;
        }
        if (isWrappedPosition(position)) {
            return wrappedAdapter.getItemViewType(position - headerViews.size());
        }
        return TYPE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        // Headers and the footer have no stable id.
        return isWrappedPosition(position) ? wrappedAdapter.getItemId(position - headerViews.size()) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_FOOTER) {
            view = footerView;
        } else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
            view = headerViews.get(viewType - TYPE_HEADER);
        }
        if (view == null) {
            // Any type that is neither a header nor the footer belongs to the wrapped adapter.
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        // A view can have only one parent, so it is detached from any earlier one before the new
        // holder takes it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            // A view without layout params is given full width and its own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders are not bound; their views are shown as they are.
        if (isWrappedPosition(position)) {
            wrappedAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Taken before the replacement, so wrapped items keep the grid's earlier span sizes;
            // only a GridLayoutManager set before attachment is adjusted.
            final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isWrappedPosition(position) ? lookup.getSpanSize(position) : manager.getSpanCount();
                }
            });
        }
    }
}
