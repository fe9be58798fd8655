/*
 * Horizontal pager that lays its children side by side and changes page by changing scrollX. Drags
 * move the content directly in onTouchEvent. Releases and tab taps start a Scroller animation, and
 * computeScroll advances that animation frame by frame. On each frame computeScroll moves the
 * linked MyPhoneViewPagerTab indicator, and it updates the tab selection once the animation ends.
 * setTab must run before any drag or animation, because tab is dereferenced in ACTION_MOVE and in
 * computeScroll. onInterceptTouchEvent and onTouchEvent share lastMotionX/Y and touchState.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MyPhoneViewPager extends ViewGroup {
    private MyPhoneViewPagerTab tab;
    private Scroller scroller;
    private int currentPage;
    /**
     * -1 means no initial page has been chosen, so the first measure scrolls to the middle page.
     * setTab sets it to 0.
     */
    private int initialPage = -1;
    private VelocityTracker velocityTracker;

    /**
     * Holds either STATE_IDLE or STATE_DRAGGING. It is set in onInterceptTouchEvent and reset to
     * idle on up or cancel.
     */
    private int touchState = 0;
    private float lastMotionX;
    private float lastMotionY;
    private int touchSlop;
    private final static int STATE_IDLE = 0;
    private final static int STATE_DRAGGING = 1;
    /**
     * Measured in pixels per second, because onTouchEvent computes the velocity over 1000 ms.
     */
    private final static int MIN_FLING_VELOCITY = 600;

    private boolean firstLayout = true;

    private int pageCount = 0;

    public MyPhoneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child gets the pager's own measure spec, so a page normally measures as wide as
            // the pager. That is what the page arithmetic based on getWidth() relies on.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // The start position is applied only on the first measure. With no initial page and 3
        // children, (3-1)/2 = 1, so the pager scrolls to one page width.
        if (firstLayout) {
            if (initialPage != -1 && initialPage >= 0 && initialPage < getChildCount()) {
                scrollTo(initialPage * width, 0);
            } else {
                scrollTo(((getChildCount() - 1) / 2) * width, 0);
            }
            firstLayout = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            int childWidth = child.getMeasuredWidth();
            // Children are placed left to right at their measured width. GONE children take no
            // slot, so later pages shift left.
            child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
            childLeft += childWidth;
        }
    }

    public void snapToNearestPage() {
        // Adding half the width rounds to the closest page. For example, with width 480 and
        // scrollX 250, (250+240)/480 = 1.
        int whichPage = (getScrollX() + getWidth() / 2) / getWidth();
        snapToPage(whichPage);
    }

    public void snapToPage(int whichPage) {
        // Out-of-range page numbers are clamped to the first or last child.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        if (getScrollX() != (getWidth() * whichPage)) {
            final int delta = (getWidth() * whichPage) - getScrollX();
            // The animation takes 2 ms per pixel of distance, capped at 500 ms. For example, a
            // delta of 100 takes 200 ms and a delta of 480 takes 500 ms. currentPage changes only
            // when the pager actually has to move.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(500, 2 * Math.abs(delta)));
            currentPage = whichPage;
            // invalidate leads to computeScroll, which steps the Scroller.
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            // The tab indicator follows every frame of the animation, but the selected tab changes
            // only when the animation has finished.
            tab.scrollIndicatorTo(scroller.getCurrX());

            if (scroller.isFinished()) {

                tab.updateSelectedTab();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A touch during an animation stops the page where it is, so the finger drags from the
            // current position.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastMotionX = x;
            lastMotionY = y;
            break;
        case MotionEvent.ACTION_MOVE:

            // The delta is positive when the finger moves left, which scrolls the content toward
            // later pages. When mIsAdjustable is false the pager does not follow the finger.
            int deltaX = (int) (lastMotionX - x);

            lastMotionX = x;
            lastMotionY = y;
            if(mIsAdjustable){
                scrollBy(deltaX, 0);
                tab.scrollIndicatorTo(getScrollX());
            }

            break;
        case MotionEvent.ACTION_UP:
            VelocityTracker velocityTracker = this.velocityTracker;
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();

            // A positive velocity means the finger moved right. For example, 800 px/s on page 2
            // goes to page 1. Slower releases, and flings past the first or last page, snap to the
            // nearest page instead.
            if (velocityX > MIN_FLING_VELOCITY && currentPage > 0) {
                if (mIsAdjustable) {
                    snapToPage(currentPage - 1);
                }
            } else if (velocityX < -MIN_FLING_VELOCITY && currentPage < getChildCount() - 1) {
                if (mIsAdjustable) {
                    snapToPage(currentPage + 1);
                }
            } else {
                snapToNearestPage();
            }

            // The tracker is recycled after each gesture, and the next event obtains a new one.
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }
            touchState = STATE_IDLE;
            break;
        case MotionEvent.ACTION_CANCEL:
            snapToNearestPage();
            touchState = STATE_IDLE;
            break;
        }

        return true;
    }
    
    private boolean mIsAdjustable = true;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean isIntercepted = true;
        // While dragging, each MOVE skips this block and is intercepted at once.
        if (action != MotionEvent.ACTION_MOVE || touchState == STATE_IDLE) {
            final float x = ev.getX();
            final float y = ev.getY();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                lastMotionY = y;
                // A down during a running animation counts as dragging, so the pager keeps the
                // gesture.
                touchState = scroller.isFinished() ? STATE_IDLE : STATE_DRAGGING;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int) Math.abs(lastMotionX - x);
                int yDiff = (int) Math.abs(lastMotionY - y);
                // Dragging starts only after the horizontal move passes touchSlop, is larger than
                // the vertical move, and the vertical move stays under touchSlop.
                if (xDiff > touchSlop) {
                    if (xDiff > yDiff && yDiff < touchSlop) {
                        touchState = STATE_DRAGGING;
                    }
                }
                break;
            }
            isIntercepted = touchState == STATE_IDLE ? false : true;
            if (isIntercepted) {
                // Once dragging, a move beyond touchSlop stays intercepted only when deltaX < 0
                // with currentIndex 0, or deltaX > 0 with currentIndex pageCount-1. Any other move
                // beyond touchSlop returns false and leaves the event to the children.
                int deltaX = (int) (lastMotionX - x);
                if (Math.abs(deltaX) > touchSlop) {
                    if ((deltaX < 0 && currentIndex == 0) || (deltaX > 0 && currentIndex == pageCount - 1)) {
                        return isIntercepted;
                    }
                    return false;
                }
            }
        }
        return isIntercepted;
    }

    /**
     * Resetting initialPage to 0 makes the first measure scroll to page 0 instead of the middle
     * page, but only if this runs before that first measure.
     */
    public void setTab(MyPhoneViewPagerTab tab) {
        this.tab = tab;
        this.initialPage = 0;
        currentPage = 0;
    }

    private int currentIndex = 0;

}
