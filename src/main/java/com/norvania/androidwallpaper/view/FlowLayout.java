/*
 * ViewGroup that lays children out left to right and wraps to a new row when the next child would
 * pass the available width. onMeasure measures each child, stores its top-left corner in its
 * FlowLayoutParams and sizes the layout. onLayout only places children at those stored corners, so
 * it relies on onMeasure having run with the current children.
 */
package com.norvania.androidwallpaper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.Styleables;

public class FlowLayout extends ViewGroup {
    private int	  verticalSpacing;
    private Paint	borderPaint;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FlowLayout);
        try {
            // Reads the vertical spacing between rows from index 1 of Styleables.FlowLayout,
            // defaulting to 20 px when it is unset.
            verticalSpacing = a.getDimensionPixelSize(1, 20);
        } finally {
            a.recycle();
        }
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.RED);
        borderPaint.setStrokeWidth(2F);
    }

    protected FlowLayoutParams createDefaultLayoutParams() {
        return new FlowLayoutParams(FlowLayoutParams.WRAP_CONTENT, FlowLayoutParams.WRAP_CONTENT);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    /**
     * Converting other params keeps only width and height; margins and spacing are not carried
     * over.
     */
    protected FlowLayoutParams createLayoutParams(LayoutParams layoutParams) {
        return new FlowLayoutParams(layoutParams.width, layoutParams.height);
    }

    /**
     * Only FlowLayoutParams pass this check, so children added with other params are converted
     * through generateLayoutParams. onMeasure and onLayout depend on that when they cast.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams layoutParams) {
        return layoutParams instanceof FlowLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return createLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            child.layout(params.x, params.y, params.x + child.getMeasuredWidth(), params.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Despite their names, x tracks the vertical position (starting at the top padding) and y
        // the horizontal cursor (starting at the left padding); width is the limit a row may
        // reach.
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all children stay on one row.
        final boolean growHeight = widthMode != MeasureSpec.UNSPECIFIED;
        int width2 = 0;
        int x = getPaddingTop(), y = getPaddingLeft();
        int defaultSpacing = 0;
        int childHeight = 0;

        // Measure each child and put each child into a specific row based
        // on FlowLayout's width and measured width of each child.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            // A child's non-negative spacing becomes the gap after it and stays in effect for
            // later children until another child sets one.
            if (params.spacing >= 0) {
                defaultSpacing = params.spacing;
            }
            // Move to the next row if needed
            if (growHeight && y + child.getMeasuredWidth() > width) {
                // The next row starts below the tallest child of the current row plus
                // verticalSpacing.
                x += childHeight + verticalSpacing;
                width2 = Math.max(width2, y - defaultSpacing);
                y = getPaddingLeft();
                childHeight = 0;
            }
            // Cache the position of this child, we'll use it at layout time.
            params.x = y;
            params.y = x;
            // Update our growing width so we know what our desired width is.
            y += child.getMeasuredWidth() + defaultSpacing;
            // The height of our row is the height of the tallest child.
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }
        // Drops the trailing spacing after the last child and keeps the widest row.
        y = Math.max(width2, y - defaultSpacing);

        // Update our width and height
        width2 = y + getPaddingRight() + width2;
        x += childHeight + getPaddingBottom();
        // resolveSize caps each desired size at the parent's AT_MOST limit, or uses its EXACTLY
        // size.
        setMeasuredDimension(resolveSize(width2, widthMeasureSpec), resolveSize(x, heightMeasureSpec));
    }
}
