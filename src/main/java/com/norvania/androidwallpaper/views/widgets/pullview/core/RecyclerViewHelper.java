/*
 * Static shortcuts that cast the RecyclerView's adapter to LoadMoreAdapter and forward header
 * changes to it.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header views of a RecyclerView whose adapter is a LoadMoreAdapter.
 */
public class RecyclerViewHelper {

    /**
     * With any other adapter the cast fails, and with no adapter the call throws.
     */
    public static void addHeaderView(RecyclerView recyclerView, View view) {
        ((LoadMoreAdapter) recyclerView.getAdapter()).addHeaderView(view);
    }

    public static void removeHeaderViews(RecyclerView recyclerView) {
        ((LoadMoreAdapter) recyclerView.getAdapter()).removeHeaderViews();
    }
}
