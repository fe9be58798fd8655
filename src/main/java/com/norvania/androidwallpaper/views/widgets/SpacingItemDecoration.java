/*
 * Adds a fixed pixel gap above every RecyclerView item except the one at adapter position 0, so
 * the spacing appears only between items.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 间距的itemDecoration
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All other offsets stay at zero.
        if (parent.getChildPosition(view) != 0){
            outRect.top = spacing;
        }
    }
}
