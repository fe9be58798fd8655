/*
 * Horizontal progress bar drawn straight onto the canvas: a full-size background rectangle with a
 * second rectangle over it, whose width is the progress share of the view width.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条
 */
public class ThemePercentBarView extends View {

    private final Paint emptyPaint = new Paint();

    private final Paint fullPaint = new Paint();

    private int progress = 0;

    public ThemePercentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#ffdddddd"));
        fullPaint.setColor(Color.parseColor("#ff39a2fc"));
    }

    /**
     * @param progress 0到100
     */
    public void setProgress(int progress) {
        // Clamps into 0..100, so -5 becomes 0 and 150 becomes 100; invalidate schedules onDraw
        // with the new value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, emptyPaint);
        // Float division keeps partial pixels: a width of 300 at progress 33 gives 99.0.
        canvas.drawRect(0, 0, width * progress / 100f, height, fullPaint);
    }
}
