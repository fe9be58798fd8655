/*
 * Per-frame driver for SlideUpToggle: on each frame it hands the interpolated time and the view's
 * margin params to the owner's applyOffset, then reassigns the params so the new margin takes
 * effect.
 */
package com.umeng.comm.ui.animation;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * <p>
 * 该类是{@link SlideUpToggle}辅助类,用于实现View的Y方向运动效果
 * </p>
 * 
 */
class SlideUpAnimation extends Animation {

    final SlideUpToggle owner;
    final boolean expanding;

    SlideUpAnimation(SlideUpToggle owner, boolean expand) {
        this.owner = owner;
        this.expanding = expand;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Negative times are skipped so no offset is computed from them.
        if (interpolatedTime < 0) {
            return;
        }

        ViewGroup.LayoutParams params = owner.view.getLayoutParams();
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)params;
        owner.applyOffset(interpolatedTime, p, expanding);

        owner.view.setLayoutParams(params);

    }

}
