/*
 * A FrameLayout that keeps one side as measured and derives the other from an aspect ratio, then
 * measures its children at that exact size. Mode 1 keeps the width; any other mode keeps the
 * height.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norvania.androidwallpaper.R;

/**
 * 正方形的布局
 */
public class SquareLayout extends FrameLayout {

    /**
     * 表示使用宽度作为变量来适配
     */
    public final static int MODE_WIDTH = 1;

    /**
     * 表示使用高度作为变量来适配
     */
    public final static int MODE_HEIGHT = 2;

    /**
     * 高宽比
     */
    private float aspectRatio = 1;

    /**
     * 适配模式
     */
    private int mode;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);

        try {
            aspectRatio = a.getFloat(0, 1);
            // Index 1 is the mode, defaulting to 1. The context-only constructor leaves mode at 0
            // instead.
            mode = a.getInteger(1, 1);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize;
        int childHeightSize;

        // Any value other than MODE_WIDTH, including 0, takes the height branch.
        if (mode == MODE_WIDTH) {
            childWidthSize = getMeasuredWidth();
            childHeightSize = (int) (childWidthSize * aspectRatio);
        } else {
            childHeightSize = getMeasuredHeight();
            // Here the ratio multiplies the height. Example: height 200 with ratio 0.5 gives width
            // 100.
            childWidthSize = (int) (childHeightSize * aspectRatio);
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        // The EXACTLY specs make FrameLayout take these sizes and measure its children within
        // them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
