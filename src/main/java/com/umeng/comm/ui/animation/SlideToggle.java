/*
 * Slides a view open or shut by changing its top margin on each animation frame. collapse and
 * expand flip the expanded flag, call setup to bind the view and build the animation through
 * createAnimation, then start it. Each frame calls back into applyOffset, which subclasses
 * override.
 */
package com.umeng.comm.ui.animation;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

/**
 * 控制View的展开/收起效果
 * 
 */
public class SlideToggle {
	protected Animation animation = null;
	protected View view;
	/**
	 * Collapse distance in pixels; while it is zero, the next setup measures the view and records
	 * its starting margin, so a nonzero setHeight skips that and leaves initialMargin at 0.
	 */
	protected int height = 0;
	
	private int initialMargin = 0;
	/**
	 * Starts true, so expand does nothing until a collapse has run; repeated calls in the same
	 * direction are ignored.
	 */
	private boolean expanded = true;
	
	public void setHeight(int height) {
        this.height = height;
    }

    protected void createAnimation(boolean expand) {
		animation = new ToggleAnimation(this, expand);
		// 设置动画时长
		animation.setDuration(300);
		// 设置动画的Interpolator
		animation.setInterpolator(new AccelerateInterpolator());
	}
	
	protected void applyOffset(float interpolatedTime, ViewGroup.MarginLayoutParams layoutParams, boolean expand) {
		if (expand) {
			layoutParams.topMargin = (int)(initialMargin * interpolatedTime);
        } else {
			// Example: start margin 10, height 200, time 0.5 gives 10 - 100 = -90, ending at -190
			// when time reaches 1.
			layoutParams.topMargin = initialMargin - (int)(height * interpolatedTime);
        }
	}
	
	private void setup(View v, boolean expanding) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		if (!(params instanceof ViewGroup.MarginLayoutParams)) {
			throw new RuntimeException("LayoutParams must be MarginLayoutParams");
		}

		this.view = v;
		
		// 仅在高度未设置时记录初始边距和View的高度
		if (height == 0) {
			initialMargin = ((ViewGroup.MarginLayoutParams)params).topMargin;
			height = v.getHeight();
			Log.d("", "################# view height = " + v.getHeight());
		}
	
		createAnimation(expanding);

	}
	

	
	public void collapse(View view) {
		if (expanded){
			expanded = false;

			setup(view, false);
			
			this.view.startAnimation(animation);
		}
	}
	
	public void expand(View view) {
		if (!expanded) {
			expanded = true;
			
			setup(view, true);
			
			this.view.startAnimation(animation);
		}
	}

}
