/*
 * Custom view that draws a centred row of page dots and highlights the selected one. The
 * constructor reads style, count, spacing, size and colours from the GalleryIndicator styleable.
 * Style 0 draws dot bitmaps, and any other style draws circles in the configured colours.
 * setCount, showNext, showPrevious and setSeletion change the state and invalidate. onDraw lays
 * the dots out from the view width. onMeasure sizes the view to fit all dots plus padding unless
 * the parent fixes the size.
 */
package com.norvania.androidwallpaper.views.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norvania.androidwallpaper.R;

public class GalleryIndicator extends View {
    // 数目
    private int count;

    // 选中的位置
    private int selection = 0;

    private Paint paint = new Paint();

    private Bitmap normalBitmap;
    private Bitmap pressedBitmap;

    private int selectedColor;
    private int unselectedColor;
    private int indicatorStyle = 0;

    private float dotSize;
    private float dotSpacing;

    public GalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GalleryIndicator);

        // 显示样式
        indicatorStyle = a.getInt(6, 0);
        // Attributes are read by position in the styleable array. In bitmap style dotSize is half
        // the bitmap width, so the layout maths, which treats each dot as 2 * dotSize wide,
        // matches the image width.
        if (indicatorStyle == 0) {
            normalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dot_normal);
            pressedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dot_press);
            dotSize = normalBitmap.getWidth() / 2;
        } else {
            // In circle style dotSize is the circle radius, 3 by default. The selected colour
            // defaults to black and the unselected colour to white.
            dotSize = a.getDimension(5, 3f);
            selectedColor = a.getColor(3, Color.BLACK);
            unselectedColor = a.getColor(4, Color.WHITE);
        }

        count = a.getInteger(0, 0);

        // 圆点间的间隔
        dotSpacing = a.getDimension(1, 8f);

        a.recycle();
    }

    /** 设置原点的个数 */
    public void setCount(int count) {
        this.count = count;

        selection = 0; // 默认从第0个开始
        requestLayout();
        invalidate();
    }

    /** 获得圆点的个数 */
    public int getCount() {
        return count;
    }

    public void showNext() {
        // Wraps from the last dot back to the first; with count 0, selection stays 0.
        if (selection < count - 1) {
            selection += 1;
        } else {
            selection = 0;
        }
        invalidate();
    }

    public void showPrevious() {
        // Wraps from the first dot to the last; with count 0 this sets selection to -1.
        if (selection > 0) {
            selection -= 1;
        } else {
            selection = count - 1;
        }
        invalidate();
    }

    public int getSeletion() {
        return selection;
    }

    public void setSeletion(int selection) {
        // Clamps into 0..count-1; the outer max keeps it at 0 when count is 0.
        this.selection = Math.max(Math.min(selection, count - 1), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // Total row width is count dots of 2 * dotSize plus count - 1 gaps. With 3 dots, dotSize 4
        // and spacing 8 that is 24 + 16 = 40, and in a 100 px view the row starts at x = 30.
        float calculateWidth = dotSpacing * (count - 1) + 2 * dotSize * count;
        float x = (getWidth() - calculateWidth) / 2;

        for (int i = 0; i < count; i++) {
            // Each step moves one dot width plus one gap, so in the example above dot i's left
            // edge lies 16 * i further right. Bitmaps are drawn at the top padding.
            float xPosition = getPaddingLeft() + x + i * (dotSize + dotSpacing + dotSize);
            float yPosition = getPaddingTop();

            if (indicatorStyle == 0) {
                if (i == selection) {
                    canvas.drawBitmap(pressedBitmap, xPosition, yPosition, paint);
                } else {
                    canvas.drawBitmap(normalBitmap, xPosition, yPosition, paint);
                }
            } else {
                if (i == selection) {
                    paint.setColor(selectedColor);
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setColor(unselectedColor);
                    // Style 1 outlines the unselected dots; other circle styles fill them.
                    if (indicatorStyle == 1) {
                        paint.setStyle(Paint.Style.STROKE);
                    } else {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }
                // drawCircle takes the centre, hence the extra dotSize. Circles are centred
                // vertically on half the view height.
                canvas.drawCircle(getPaddingLeft() + x + dotSize + i * (dotSize + dotSpacing + dotSize),
                        getHeight() / 2, dotSize, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY returns the given size, AT_MOST caps the desired width at it, and UNSPECIFIED
        // returns the desired width as is.
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            int desiredWidth = (int) (getPaddingLeft()// 左间距
                            + getPaddingRight()// 右间距
                            + 2 * count * dotSize // 圆点宽度
                            + (count - 1) * dotSpacing // 圆点间间距
                            );

            if (specMode == MeasureSpec.AT_MOST) {
                return Math.min(desiredWidth, specSize);
            } else {
                return desiredWidth;
            }
        }
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        } else {
            // Desired height is both paddings plus one dot diameter plus one pixel.
            int desiredHeight = (int) (getPaddingTop()// 顶部间距
                            + getPaddingBottom()// 底部间距
                            + 2 * dotSize // 圆点的高度
                            + 1 // 取得的1
                            );

            if (specMode == MeasureSpec.AT_MOST) {
                return Math.min(desiredHeight, specSize);
            } else {
                return desiredHeight;
            }
        }
    }

}
