/*
 * An ImageView whose height is its width times a ratio read from the SquareLayout styleable, so
 * the default ratio of 1 gives a square.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

/**
 * 正方形的图像
 */
public class SquareImageView extends ImageView {

    /**
     * 高宽比
     */
    private float aspectRatio = 1;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);

        try {
            // Index 0 of the styleable holds the ratio, defaulting to 1. The context-only
            // constructor keeps the field's default of 1.
            aspectRatio = a.getFloat(0, 1);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only learns the width the parent allows. With a default of 0,
        // getDefaultSize takes the spec size for AT_MOST and EXACTLY, and 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // Example: width 300 with ratio 1.5 gives 450; the cast truncates any fraction.
        int childHeightSize = (int) (childWidthSize * aspectRatio);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        // The exact specs fix the final size during the parent class's measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
