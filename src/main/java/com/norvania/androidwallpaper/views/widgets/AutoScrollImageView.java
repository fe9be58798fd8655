/*
 * Shows an image scaled to the view's height and lets it pan horizontally, either dragged by touch
 * or scrolled automatically toward one end. setImageDrawable waits for the next layout pass, then
 * scales the image through a Matrix, or switches to CENTER_CROP when the scaled image is no wider
 * than the view. Automatic scrolling runs a background thread that checks the image edges every 20
 * ms and posts a message to ScrollHandler, which moves the matrix by 2 pixels on the handler's
 * thread and clamps it. The shared scrolling flag ends the loop, and any touch clears it.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class AutoScrollImageView extends ImageView {

    private Matrix matrix;
    private boolean touchEnabled = true;
    private float lastTouchX;
    private boolean fitsView;
    private float scaledWidth;
    private int viewWidth;

    private static final int MODE_LEFT = 0;
    private static final int MODE_RIGHT = 1;
    /**
     * Pixels moved per posted message; with FRAME_DELAY_MS of 20 this gives about 100 pixels per
     * second.
     */
    private static final int SCROLL_STEP = 2;
    /**
     * Created with the view, so its messages run on the looper of the thread that builds the view.
     */
    private ScrollHandler handler = new ScrollHandler();
    private static final int FRAME_DELAY_MS = 20;
    private int mode;
    /**
     * Wait in milliseconds between startAutoScroll and the first scroll step.
     */
    private long scrollDelay = 800L;
    boolean scrolling;

    public AutoScrollImageView(Context context) {
        super(context);
        initialize();
    }

    public AutoScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AutoScrollImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        matrix = new Matrix();
        setScaleType(ImageView.ScaleType.MATRIX);
        mode = MODE_LEFT;
    }

    /**
     * Accepts only MODE_LEFT (0) or MODE_RIGHT (1); any other value throws IllegalStateException.
     * The mode is read again at each layout fit and each scroll step.
     */
    public void setMode(int mode) {
        if (mode != MODE_LEFT && mode != MODE_RIGHT) {
            throw new IllegalStateException(" mode must be Scroll_LEFT or Scroll_RIGHT");
        }
        this.mode = mode;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    private void fitImageToView() {
        // The ImageView constructor can call setImageDrawable before initialize has run, so the
        // matrix may not exist yet here.
        if (matrix == null) matrix = new Matrix();
        final RectF bounds = getImageBounds(matrix);
        // An image with no height (for example a cleared one) cannot be fitted to the view.
        if (bounds == null || bounds.height() <= 0) return;
        ViewTreeObserver vto = getViewTreeObserver();
        // Width and height are only known after layout, so fitting is deferred; bounds is captured
        // now and used when the listener fires.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                // Removed at once so the fit runs a single time per setImageDrawable call.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewWidth = getWidth();
                // Example: a 2000x1000 image in a 1080x1920 view gives scale 1.92 and scaledWidth
                // 3840, which is wider than 1080, so the matrix path is taken.
                float scale = (float) getHeight() / bounds.height();
                scaledWidth = bounds.width() * scale;
                fitsView = scaledWidth <= viewWidth;
                if (fitsView) {
                    setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    matrix.postScale(scale, scale);
                    // MODE_RIGHT starts at the right end: in the example the image is shifted left
                    // by 3840 - 1080 = 2760 pixels, so its right edge meets the view's right edge.
                    if (mode == MODE_RIGHT) {
                        float transX = scaledWidth - viewWidth;
                        matrix.postTranslate(-transX, 0);
                    }
                    setImageMatrix(matrix);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch ends an automatic scroll, and the event is always consumed so that the move
        // events of the same gesture keep arriving.
        stopScrolling();
        if (touchEnabled) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getX() - lastTouchX;
                    matrix.postTranslate(deltaX, 0);
                    // Applies the drag and then pulls the image back so no empty strip appears at
                    // either side.
                    if (clampTranslation()) {
                        setImageMatrix(matrix);
                    }
                    lastTouchX = event.getX();
                    break;
            }
        }
        return true;
    }

    /**
     * Adjusts the matrix horizontally only and always returns true, since getImageBounds never
     * returns null. The local viewWidth holds the mapped image width, not the view width. An image
     * narrower than the padded width w is centred: with w 1000 and an image 600 wide at left 50,
     * trX is 200 - 50 = 150. A wider image with left above 0 is pushed back to 0, and one whose
     * right edge falls short of w is moved right until it reaches w.
     */
    private boolean clampTranslation() {
        RectF b = getImageBounds(matrix);
        if (b == null) return false;
        float trX = 0;
        float viewWidth = b.width();
        int w = getImageViewWidth();
        if (viewWidth <= w) {
            trX = (w - viewWidth) / 2 - b.left;
        } else if (b.left > 0) {
            trX = -b.left;
        } else if (b.right < w) {
            trX = w - b.right;
        }
        matrix.postTranslate(trX, 0);
        return true;
    }

    /**
     * Maps the drawable's intrinsic rectangle through the given matrix; with no drawable the
     * result is an empty rectangle at the origin.
     */
    private RectF getImageBounds(Matrix matrix) {
        RectF b = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            b.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(b);
        }
        return b;
    }

    private int getImageViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The loop only reads the matrix and posts messages; the matrix itself is changed by
     * ScrollHandler on the handler's thread. It runs until an edge is reached, stopScrolling
     * clears the flag, or the sleep is interrupted.
     */
    private void startScrolling() {
        scrolling = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (scrolling) {
                    final RectF bounds = getImageBounds(matrix);
                    if (mode == MODE_LEFT) {
                        scrollLeft(bounds);
                    } else {
                        scrollRight(bounds);
                    }
                    try {
                        Thread.sleep(FRAME_DELAY_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        scrolling = false;
                    }
                }
            }
        }).start();
    }

    /**
     * Ends the scroll once the image's left edge sits at the view's left edge, where
     * clampTranslation stops it; otherwise asks for one step to the right.
     */
    private void scrollRight(RectF bounds) {
        if (bounds.left == 0) {
            scrolling = false;
            return;
        }
        Message msg = new Message();
        msg.arg1 = MODE_RIGHT;
        handler.sendMessage(msg);
    }

    private void scrollLeft(RectF bounds) {
        // Stops once the right edge of the image reaches the padded view width.
        if (bounds.right == getImageViewWidth()) {
            scrolling = false;
            return;
        }
        Message msg = new Message();
        msg.arg1 = MODE_LEFT;
        handler.sendMessage(msg);
    }

    /**
     * Does nothing while a scroll runs or when the image fits the view. The delay Handler is bound
     * to the calling thread's looper, so this must be called from a thread that has one, such as
     * the main thread.
     */
    public void startAutoScroll() {
        if (!scrolling && !fitsView) {
            Handler delayHandler = new Handler();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScrolling();
                }
            }, scrollDelay);
        }
    }

    public boolean isFitsView() {
        return fitsView;
    }

    /**
     * Clearing the flag lets the thread exit after its current sleep; messages already posted
     * still move the image.
     */
    public void stopScrolling() {
        if (!scrolling) {
            return;
        }
        scrolling = false;
    }

    private class ScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 0 is MODE_LEFT and moves the image 2 pixels left; MODE_RIGHT moves it 2 pixels
            // right.
            int dx = msg.arg1 == 0 ? -SCROLL_STEP : SCROLL_STEP;
            matrix.postTranslate(dx, 0);
            if (clampTranslation()) {
                setImageMatrix(matrix);
            }
        }
    }
}
