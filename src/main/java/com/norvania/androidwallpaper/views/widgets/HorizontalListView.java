/*
 * Lays out every adapter item left to right in one row and moves the row by changing the view's
 * scroll offset, kept between 0 and maxScrollX. A GestureDetector fed from dispatchTouchEvent
 * handles input. It turns drags into scrollTo calls, flings into a Scroller animation that
 * computeScroll advances, and taps into performItemClick. Each change of scroll state is reported
 * once to the listener. onLayout rebuilds the row whenever the adapter reports a change, and it
 * also sets maxScrollX.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * AdapterView that lays its items out in one row and scrolls it sideways by dragging or flinging;
 * a tap on an item goes to the OnItemClickListener. All items are laid out, so it suits short
 * lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnScrollStateChangedListener {
        enum ScrollState {SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING}

        void onScrollStateChanged(ScrollState scrollState);
    }

    private ListAdapter adapter;
    private OnScrollStateChangedListener scrollStateListener;
    /**
     * Starts idle; setScrollState reports only real changes.
     */
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Row width minus view width, never below 0; set in onLayout.
     */
    private int maxScrollX;
    /**
     * True once the current gesture has scrolled. onInterceptTouchEvent then takes the rest of
     * that gesture away from the children.
     */
    private boolean dragging;

    /**
     * Any change to or invalidation of the data rebuilds the whole row.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling where it is.
                scroller.forceFinished(true);
                dragging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragging = true;
                // distanceX is the last position minus the current one, so it is positive when the
                // finger moves left. Adding it to scrollX makes the row follow the finger.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a finger moving right should lower scrollX. The
                // fling is bounded to the range 0 to maxScrollX.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
                // Starts the computeScroll loop that drives the fling.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap to row coordinates, because children are laid out from 0 and
                // shifted only by the scroll.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because onLayout adds one
                        // child per item in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        // Repeated states are ignored, so the listener sees each transition only once.
        if (state != scrollState) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(state);
            }
        }
    }

    private int clamp(int x) {
        // Example: with maxScrollX at 200, -30 becomes 0 and 250 becomes 200.
        return Math.max(0, Math.min(x, maxScrollX));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its changes from re-laying out this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is never a selected view and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Rebuilds the row from the adapter, handing the old item views back as convert views.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Old children are collected before they are removed, so they can be handed back as
        // convert views by index.
        List<View> oldViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int height = bottom - top;
        int x = 0;
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            // Item i receives the old view at index i as its convert view.
            View child = adapter.getView(i, i < oldViews.size() ? oldViews.get(i) : null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without layout params get wrap-content width and full height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // A positive fixed width is used exactly; otherwise the child chooses its own width.
            // The height is capped at the row's height.
            child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            // Children sit at the top. x accumulates, so each item starts where the previous one
            // ended.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: three 200px items in a 400px view give x = 600 and maxScrollX = 200. If the
        // items fit in the view, maxScrollX is 0 and the row cannot scroll.
        maxScrollX = Math.max(0, x - (right - left));
        // Re-clamps the current offset, because shrinking data can leave it past the new end.
        scrollTo(clamp(getScrollX()), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Clamped again in case the layout changed during the fling.
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event passes through the detector first, even one a child will consume, so drags
        // that start over children are still seen.
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // When the finger lifts with a fling, onFling has already set the state to FLING. So only
        // a drag that ends without a fling returns to idle here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get the gesture until it turns into a drag.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims ACTION_DOWN, so the rest of the gesture keeps reaching
        // dispatchTouchEvent even when no child handles it.
        return true;
    }
}
