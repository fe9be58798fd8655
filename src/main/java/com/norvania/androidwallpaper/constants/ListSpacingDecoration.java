/*
 * Gives every RecyclerView item the same pixel inset on all four sides.
 */
package com.norvania.androidwallpaper.constants;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;

/**
 * 默认间距
 */
public class ListSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public ListSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public ListSpacingDecoration(@NonNull Context context, @DimenRes int resId) {
        // Spacing is read from R.dimen.spacing_minimun as a whole-pixel size.
        this(context.getResources().getDimensionPixelSize(R.dimen.spacing_minimun));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both neighbours add their own inset, so adjacent items end up twice the spacing apart
        // while edge items sit one spacing from the border; spacing 8 gives 16 px between items.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
