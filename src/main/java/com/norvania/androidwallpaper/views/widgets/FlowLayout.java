/*
 * Lays children out left to right and starts a new row when the next child would pass the
 * available width. onMeasure does all the placement work, writing each child's top-left corner
 * into its LayoutParams, and onLayout just places the children at those stored points. The
 * layout-params hooks make every child carry FlowLayout.LayoutParams, which the casts in onMeasure
 * and onLayout rely on.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            // Gap in pixels added between rows, 20 by default; read from attribute index 1 of the
            // FlowLayout styleable.
            spacing = a.getDimensionPixelSize(1, 20);
        } finally {
            a.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2.0f);
    }

    private Paint paint;
    private int spacing;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        // Wrapping is off when the width is UNSPECIFIED, as inside a horizontal scroll, so every
        // child stays on one row.
        boolean lineWrap = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

        // 初始化使用的变量
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // This local spacing is the horizontal gap between children and shadows the field, which
        // is the row gap. It starts at 0 and carries over: a child whose spacing is 0 or more sets
        // the gap for itself and the children after it, and a child with -1 keeps the previous
        // gap.
        int spacing = 0, maxRight = 0, maxBottom = 0;
        // 遍历每个子元素
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (layoutParams.spacing >= 0) {
                spacing = layoutParams.spacing;
            }
            // 当前行放不下，移到下一行
            if (lineWrap && x + child.getMeasuredWidth() > sizeWidth) {
                // Example: padding left 10, sizeWidth 300, children 100 wide, gap 20. The first
                // two sit at x 10 and 130, leaving x at 250; the third would end at 350, so it
                // moves to a new row at x 10, below the tallest child of the row plus the row gap.
                y += maxBottom + this.spacing;
                // Subtracting spacing drops the trailing gap after the row's last child.
                maxRight = Math.max(maxRight, x - spacing);
                x = getPaddingLeft();
                maxBottom = 0;
            }
            layoutParams.left = x;
            layoutParams.top = y;
            x += child.getMeasuredWidth() + spacing;
            maxBottom = Math.max(maxBottom, child.getMeasuredHeight());
        }
        maxRight = Math.max(maxRight, x - spacing) + getPaddingRight() + maxRight;
        maxBottom = y + maxBottom + getPaddingBottom();
        int width = resolveSize(maxRight, widthMeasureSpec);
        int height = resolveSize(maxBottom, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions come from the last onMeasure and are relative to this view, so the left and
        // top arguments are not needed.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            child.layout(layoutParams.left, layoutParams.top,
                    layoutParams.left + child.getMeasuredWidth(),
                    layoutParams.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return copyLayoutParams(p);
    }

    /**
     * Any other params are converted through generateLayoutParams when a child is added, so the
     * casts elsewhere hold.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }


    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Only width and height survive the copy; spacing starts at 0, so such a child sets a zero
     * horizontal gap rather than keeping the previous one.
     */
    protected LayoutParams copyLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    public void setKyeWords() {

    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Set by onMeasure and read by onLayout.
         */
        int left;
        int top;

        public int spacing;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                // Default -1 means the child keeps the gap of the children before it.
                spacing = a.getDimensionPixelSize(1, -1);
            } finally {
                a.recycle();
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
