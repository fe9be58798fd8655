/*
 * Wraps a subclass-created view with a hidden progress bar on top and turns a horizontal over-drag
 * at its end into a refresh request. onInterceptTouchEvent watches each gesture and claims it once
 * the drag is a leftward pull at the end. onTouchEvent then moves the view by half the drag and,
 * on release, either starts a refresh or slides the view back. While refreshing, touches pass
 * straight to the children until onRefreshComplete resets the state.
 */
package com.norvania.androidwallpaper.views.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds a horizontally scrolling view (the refreshable view). In PULL_FROM_END mode, dragging on
 * past its end pulls it aside; letting go after more than a sixth of the width starts a refresh:
 * a progress bar shows at the end and the listener's onPullUpToRefresh runs until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {DISABLED, PULL_FROM_END}

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar progressBar;
    /**
     * Minimum drag, in pixels, before a move counts as a pull.
     */
    private final int touchSlop;
    private Mode mode = Mode.DISABLED;
    private OnRefreshListener<T> refreshListener;
    private boolean pulling;
    /**
     * Set when a refresh starts; it blocks new pulls until onRefreshComplete.
     */
    private boolean refreshing;
    private float downX;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, before any subclass field initialisers have run, so
        // implementations must not rely on their own fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // Added after the refreshable view so it draws above it, at the end edge.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its last part, so a further drag is a pull.
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        progressBar.setVisibility(GONE);
        refreshableView.animate().translationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled or refreshing: every touch goes to the children unchanged.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Needs a leftward move past the slop that is more horizontal than vertical, at
                // the end: with a slop of 16, dx of -30 and dy of 10, this starts a pull.
                if (-dx > touchSlop && -dx > Math.abs(ev.getY() - downY) && isReadyForPullEnd()) {
                    pulling = true;
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
        // child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        // Only leftward movement counts, and it is halved: a finger 300 px left of the down point
        // moves the view 150 px.
        float pulled = Math.min(0, event.getX() - downX) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                refreshableView.setTranslationX(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // The threshold is a sixth of the width in integer pixels, 180 for a width of
                // 1080; without a listener, a pull never starts a refresh.
                if (-pulled > getWidth() / 6 && refreshListener != null) {
                    refreshing = true;
                    progressBar.setVisibility(VISIBLE);
                    // Holds the view a sixth of the width aside, leaving room for the progress bar
                    // at the end.
                    refreshableView.animate().translationX(-getWidth() / 6);
                    refreshListener.onPullUpToRefresh(this);
                } else {
                    refreshableView.animate().translationX(0);
                }
                break;
        }
        return true;
    }
}
