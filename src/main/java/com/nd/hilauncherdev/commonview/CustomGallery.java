/*
 * Extends Gallery so that it takes over horizontal drags from its child views and moves exactly
 * one item per fling. onInterceptTouchEvent records the down point and hands it to the Gallery's
 * own touch handling. It then claims the gesture only when the drag is mostly horizontal. onFling
 * turns the direction of the fling into a left or right D-pad key press.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

    public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGallery(Context context) {
        super(context);
    }

    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean mTouchIntercepted = false;

        switch (ev.getAction()) {

        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            downX = ev.getX();
            // The down event is passed to the Gallery's own handler here, so it already has the
            // gesture's start point if a later move is intercepted.
            super.onTouchEvent(ev);
            break;

        case MotionEvent.ACTION_MOVE:
            float xDiff = Math.abs(ev.getX() - downX);
            float yDiff = Math.abs(ev.getY() - downY);
            // Intercepts only when the horizontal travel is more than twice the vertical travel.
            // For example, dx 30 with dy 10 gives 20 < 30 and intercepts, while dy 20 gives 40 and
            // does not.
            if (yDiff * 2 < xDiff) {
                mTouchIntercepted = true;
            } else {
                mTouchIntercepted = false;
            }
            break;
        }
        return mTouchIntercepted;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling that ends to the right of where it started acts as a left key press. Equal X
        // values fall through to a right key press.
        if (e2.getX() > e1.getX()) {
            // 向右滑
            // 按左键
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }

        // Returns false after the key press has already moved the gallery by one item.
        return false;
    }
}
