/*
 * ImageView drawn through a matrix that pans its image horizontally, either by finger drag or by
 * an automatic scroll. startAutoScroll waits delayTime and then posts ScrollDelayTask; startScroll
 * marks the view as scrolling and runs ScrollRunnable on a new thread. scheduleLeftScroll and
 * scheduleRightScroll each either clear scrolling at an edge or post a message to ScrollHandler,
 * with arg1 set to 1 or 0. The scrolling flag is shared by these paths and by touch, which clears
 * it. alignImage keeps the image centred or edge-to-edge after a move.
 */
package com.norvania.androidwallpaper.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AutoScrollImageView extends ImageView {
    int                    viewWidth;
    float                  scrollOffset;
    int                    scrollMode;
    boolean                stopped;
    boolean                scrolling;
    private ScrollHandler	scrollHandler	= new ScrollHandler(this);
    Matrix	               imageMatrix;
    private long	         delayTime	    = 800;
    private boolean	       touchable	      = true;
    private float	         lastTouchX;

    public AutoScrollImageView(Context context) {
        super(context);
        initView();
    }

    public AutoScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoScrollImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Maps the drawable's intrinsic bounds through the given matrix to find where the image sits
     * in view coordinates. With no drawable it returns an empty rect at 0,0.
     */
    private RectF getDrawableRect(Matrix imageMatrix) {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * The comparison is exact, so scrolling stops here only when the left edge lands on exactly 0;
     * any other position posts another step.
     */
    private void scheduleLeftScroll(RectF rect) {
        if (rect.left == 0) {
            scrolling = false;
        } else {
            Message msg = new Message();
            msg.arg1 = 1;
            scrollHandler.sendMessage(msg);
        }
    }

    final void scheduleRightScroll(RectF rect) {
        if (rect.right == viewWidth) {
            scrolling = false;
        } else {
            Message msg = new Message();
            msg.arg1 = 0;
            scrollHandler.sendMessage(msg);
        }
    }

    /**
     * The MATRIX scale type is needed for setImageMatrix to take effect; the mode starts at 0.
     */
    private void initView() {
        imageMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scrollMode = 0;
    }

    private void observeLayout() {
        RectF rect = getDrawableRect(imageMatrix);
        if (rect != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ScrollInitListener(this, rect));
        }
    }

    final void startScroll() {
        scrolling = true;
        new Thread(new ScrollRunnable(this)).start();
    }

    /**
     * Changes only imageMatrix; callers must pass it to setImageMatrix to redraw. With a content
     * width of 300, an image 200 wide at left 10 moves by (300 - 200) / 2 - 10 = 40 and ends up
     * centred. An image 500 wide at left 20 moves by -20, and one whose right edge is at 280 moves
     * by +20, so no blank gap shows.
     */
    final boolean alignImage() {
        RectF rectF = getDrawableRect(imageMatrix);
        if (rectF == null) {
            return false;
        }
        float deltaX = 0;
        float width = rectF.width();
        int viewWidth = getImageViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rectF.left;
        } else if (rectF.left > 0) {
            deltaX = -rectF.left;
        } else if (rectF.right < viewWidth) {
            deltaX = viewWidth - rectF.right;
        }
        imageMatrix.postTranslate(deltaX, 0);
        return true;
    }

    private int getImageViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, normally the UI thread. It does nothing while already scrolling or once stopped is set.
     */
    public void startAutoScroll() {
        if (scrolling || stopped) {
            return;
        }
        new Handler().postDelayed(new ScrollDelayTask(this), delayTime);
    }

    /**
     * Only clears the flag; nothing is cancelled here.
     */
    public void stopAutoScroll() {
        if (scrolling) {
            scrolling = false;
        }
    }

    /**
     * Always returns true, so the view consumes every touch, even when touchable is false. When
     * touchable, any touch first stops auto-scroll, and a move pans the matrix by the finger's
     * horizontal delta before alignImage clamps it. For example, a finger moving from x 100 to x
     * 130 shifts the image 30 px right, unless that would open a gap at the left edge.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchable) {
            stopAutoScroll();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentDelta = event.getX() - lastTouchX;
                    imageMatrix.postTranslate(currentDelta, 0);
                    if (alignImage()) {
                        setImageMatrix(imageMatrix);
                    }
                    lastTouchX = event.getX();
                    break;
            }
        }
        return true;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Each new drawable registers another global layout listener, carrying the rect computed at
     * this moment.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        observeLayout();
    }

    /**
     * Accepts only 0 and 1; any other value throws IllegalStateException.
     */
    public void setMode(int mode) {
        if (mode != 0 && mode != 1) {
            throw new IllegalStateException(" mode must be Scroll_LEFT or Scroll_RIGHT");
        }
        this.scrollMode = mode;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
