/*
 * StaggeredGridLayoutManager that makes an item span the full width when a
 * GridLayoutManager.SpanSizeLookup reports a span size above 1 for it. Before each measure pass it
 * walks every item position and asks the lookup. For wide items it fetches the view from the
 * recycler and marks its layout params full span, then measures as usual.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Has to be set before the first measure, because onMeasure calls it for every position
     * without a null check.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    private final String tag = getClass().getSimpleName();

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Items spanning more than one column take the full row
        for (int i = 0; i < getItemCount(); i++) {
            int spanSize = spanSizeLookup.getSpanSize(i);
            // Only whether the size exceeds 1 matters: a span size of 2 in a 3-column grid still
            // yields a full-width item.
            if(spanSize > 1) {
                // A failure to get or cast a view is printed and skipped, so the remaining items
                // are still processed and measuring continues.
                try {
                    View child = recycler.getViewForPosition(i);
                    if (child != null) {
                        StaggeredGridLayoutManager.LayoutParams lp = (LayoutParams) child.getLayoutParams();
                        lp.setFullSpan(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
