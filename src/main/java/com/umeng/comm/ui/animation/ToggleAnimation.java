/*
 * Per-frame driver for SlideToggle: each frame passes the interpolated time and the view's margin
 * params to the owner's applyOffset and reassigns them so the layout is redone.
 */
package com.umeng.comm.ui.animation;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 用于控制SlideToggle的展开/收起效果
 * 
 */
class ToggleAnimation extends Animation {
	final SlideToggle owner;
	final boolean expanding;

	ToggleAnimation(SlideToggle slideToggle, boolean expanding) {
		owner = slideToggle;
		this.expanding = expanding;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		if (interpolatedTime < 0) {
			return;
		}

		ViewGroup.LayoutParams layoutParams = owner.view.getLayoutParams();
		// The cast relies on setup having rejected any other params type.
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutParams;
		owner.applyOffset(interpolatedTime, p, expanding);

		owner.view.setLayoutParams(layoutParams);
	}

}
