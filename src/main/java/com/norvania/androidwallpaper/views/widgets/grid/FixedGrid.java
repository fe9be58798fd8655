/*
 * Grid view that measures with a very large AT_MOST height, so it takes the full height of all its
 * rows instead of scrolling within a bounded height.
 */
package com.norvania.androidwallpaper.views.widgets.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FixedGrid extends GridView {

    public FixedGrid(Context context) {
        super(context);
    }

    public FixedGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
