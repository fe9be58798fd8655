/*
 * Gives list items a visible press: setup passes an item's root to styleView, which sets the
 * theme's selectableItemBackground only on a clickable view that has no background.
 */
package com.umeng.comm.ui.utils;

import android.util.TypedValue;
import android.view.View;

/**
 * The look shared by the community's list items.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * A clickable item without a background of its own gets the theme's pressed-state
     * background, so a press shows; any other view is left as it is.
     */
    public static void styleView(View view) {
        // A view made clickable only after this call stays unstyled.
        if (view == null || !view.isClickable() || view.getBackground() != null) {
            return;
        }
        TypedValue value = new TypedValue();
        // When the theme lacks the attribute, resolveAttribute returns false and the view is left
        // as it was.
        if (view.getContext().getTheme()
                .resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    /**
     * Applies the shared look to an item view once its child views are set up.
     */
    public static void setup(View rootView) {
        styleView(rootView);
    }
}
