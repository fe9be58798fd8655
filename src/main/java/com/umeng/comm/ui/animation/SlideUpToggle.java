/*
 * Variant of SlideToggle that slides a view up behind its top edge using negative top margins,
 * over a 500 ms accelerate-decelerate animation.
 */
package com.umeng.comm.ui.animation;

import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * <p>
 * 该类继承自SlideToggle, 实现View的向上展开与收回效果, 通过负边距模拟向上移动的效果。
 * </p>
 * 
 */
public class SlideUpToggle extends SlideToggle {

    @Override
    protected void createAnimation(boolean expand) {
        animation = new SlideUpAnimation(this, expand);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyOffset(float interpolatedTime, ViewGroup.MarginLayoutParams layoutParams,
            boolean expand) {
        if (expand) {
            // Moves from -height to 0; with height 200 and time 0.25 the margin is -150.
            layoutParams.topMargin = -(int) (height * (1 - interpolatedTime));
        } else {
            // Moves from 0 to -height, e.g. -100 at time 0.5 for height 200.
            layoutParams.topMargin = -(int) (height * interpolatedTime);
        }
    }
}
