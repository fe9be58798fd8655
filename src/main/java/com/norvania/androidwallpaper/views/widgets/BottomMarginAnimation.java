/*
 * Slides a view in or out of a LinearLayout by animating its bottom margin. The constructor reads
 * the current margin and picks a target. Each frame then interpolates between the two values and
 * requests a new layout. A view with a margin of 0 moves to minus its own height and ends GONE;
 * any other margin moves back to 0.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 底部margin的动画
 */
public class BottomMarginAnimation extends Animation {

    private View target = null;
    private LinearLayout.LayoutParams layoutParams = null;
    private int originalMargin = 0;
    private int targetMargin = 0;

    public BottomMarginAnimation(View targetView) {
        setup(targetView, 500);
    }

    public BottomMarginAnimation(View targetView, int duration) {
        setup(targetView, duration);
    }

    private void setup(View targetView, int duration) {
        setDuration(duration);

        target = targetView;
        // The cast requires the parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
        originalMargin = layoutParams.bottomMargin;
        // Example: a view 120 pixels high with margin 0 targets -120. getHeight returns 0 before
        // the first layout.
        targetMargin = originalMargin == 0 ? 0 - target.getHeight() : 0;
        // The view is made visible up front, so a GONE view can be seen while it slides back in.
        target.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        if (interpolatedTime < 1.0f) {
            // Example: original 0, target -120, time 0.25 gives -30.
            layoutParams.bottomMargin = originalMargin + (int) ((targetMargin - originalMargin) * interpolatedTime);
            target.requestLayout();
        } else {
            layoutParams.bottomMargin = targetMargin;
            target.requestLayout();

            // Only the hide direction ends GONE.
            if (targetMargin != 0) {
                target.setVisibility(View.GONE);
            }
        }

    }

}
