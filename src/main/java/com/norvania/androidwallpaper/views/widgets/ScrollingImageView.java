/*
 * Draws its drawable as a row of tiles scaled to the view height and, while scrolling, advances an
 * offset each frame so the row moves left. start and startScrolling begin a self-repeating redraw
 * loop driven by onDraw. stopScrolling clears the flag, so the loop ends after the next frame.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that repeats its image side by side at the view height and, while scrolling, moves
 * the row to the left without end (a loading strip).
 */
public class ScrollingImageView extends ImageView {

    /**
     * Pixels moved per frame.
     */
    private static final int SPEED = 3;
    /**
     * How far the first tile is shifted left, kept between 0 and the tile width.
     */
    private float offset;
    private boolean scrolling;

    public ScrollingImageView(Context context) {
        super(context);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        startScrolling();
    }

    public void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            // Posts the first frame only when not already running; after that, each onDraw posts
            // the next one.
            postInvalidateOnAnimation();
        }
    }

    public void stopScrolling() {
        scrolling = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int height = getHeight();
        if (drawable == null || height == 0) {
            super.onDraw(canvas);
            return;
        }
        // Keeps the image's aspect ratio at the view height: a 200×100 image in a 50 px tall view
        // gives 100 px tiles; without an intrinsic size, a tile is the view width.
        int tileWidth = drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight()
                : getWidth();
        // With no positive width there is nothing to tile, and this also keeps the offset step
        // below from using a zero divisor.
        if (tileWidth <= 0) {
            return;
        }
        // Starting at minus the offset leaves the first tile partly off the left edge.
        for (float left = -offset; left < getWidth(); left += tileWidth) {
            drawable.setBounds((int) left, 0, (int) left + tileWidth, height);
            drawable.draw(canvas);
        }
        if (scrolling) {
            // Wraps within one tile so the pattern looks continuous: an offset of 99 with tiles
            // 100 wide becomes 102 % 100 = 2.
            offset = (offset + SPEED) % tileWidth;
            postInvalidateOnAnimation();
        }
    }
}
