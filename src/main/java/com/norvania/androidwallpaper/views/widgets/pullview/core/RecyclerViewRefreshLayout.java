/*
 * Coordinates a pull-down refresh header and a load-more footer around a RecyclerView child,
 * telling a Delegate when each starts. setRefreshViewHolder must be called before pulls work: it
 * measures the header and inserts it at the top with a negative margin equal to its height. Touch
 * handling moves that margin while pulling and calls beginRefresh on release. A scroll listener
 * calls beginLoadingMore at the bottom, which shows the footer through a LoadMoreAdapter. The
 * refreshing and loadingMore flags keep the two actions from overlapping and block pulls while
 * either runs.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout around a RecyclerView (its child in the layout file) with the holder's refresh
 * header hidden above it. Pulling down while the list is at its top shows the header; letting go
 * with the header fully shown starts a refresh (Delegate.onBeginRefresh) until stopRefresh.
 * Scrolling to the end while the load-more view is on starts loading more
 * (Delegate.onBeginLoadMore) with the footer after the items until loadMoreComplete.
 */
public class RecyclerViewRefreshLayout extends LinearLayout {

    public interface Delegate {
        void onBeginRefresh(RecyclerViewRefreshLayout rl);

        /**
         * False when no loading more started, which removes the footer again.
         */
        boolean onBeginLoadMore(RecyclerViewRefreshLayout rl);
    }

    private Delegate delegate;
    private RefreshViewHolder refreshViewHolder;
    private RecyclerView recyclerView;
    private View headerView;
    /**
     * Natural header height, measured once; a top margin of minus this value hides the header.
     */
    private int headerHeight;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean showLoadingMoreView = true;
    private boolean pulling;
    private float downY;
    private final int touchSlop;

    public RecyclerViewRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last RecyclerView child found is used; with none, the listener registration below
        // throws NullPointerException.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a downward scroll that has reached the end triggers loading more.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(RefreshViewHolder holder) {
        refreshViewHolder = holder;
        headerView = holder.getRefreshHeaderView();
        // Unspecified specs let the header report its own natural height before it is laid out.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // Added at index 0 so it sits above the list; the negative margin keeps it out of view.
        params.topMargin = -headerHeight;
        addView(headerView, 0, params);
    }

    private void setHeaderTop(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        // Reassigning the params requests a new layout, so the header moves and pushes the list
        // with it.
        headerView.setLayoutParams(params);
    }

    /**
     * Starts a refresh as if the user had pulled: shows the header and calls the delegate.
     */
    public void beginRefresh() {
        // Without a refresh holder there is no header, so nothing happens.
        if (refreshing || headerView == null) {
            return;
        }
        refreshing = true;
        setHeaderTop(0);
        // After layout, so the header's image has its measured height.
        post(new Runnable() {
            @Override
            public void run() {
                // Skips the refreshing animation if stopRefresh ran before this posted task.
                if (refreshing) {
                    refreshViewHolder.onRefreshing();
                }
            }
        });
        if (delegate != null) {
            delegate.onBeginRefresh(this);
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        refreshViewHolder.onEndRefreshing();
        // Hides the header again by restoring the negative margin.
        setHeaderTop(-headerHeight);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setIsShowLoadingMoreView(boolean show) {
        showLoadingMoreView = show;
    }

    private void beginLoadingMore() {
        // Loading more never starts during a refresh, without a delegate, or when the load-more
        // view is turned off.
        if (loadingMore || refreshing || !showLoadingMoreView || delegate == null) {
            return;
        }
        loadingMore = true;
        showFooter(true);
        // A false result undoes the start at once, clearing the flag and removing the footer.
        if (!delegate.onBeginLoadMore(this)) {
            loadMoreComplete();
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showFooter(false);
    }

    private void showFooter(boolean shown) {
        // The footer shows only when there is a refresh holder and the adapter is a
        // LoadMoreAdapter; otherwise only the flag changes.
        if (refreshViewHolder != null && recyclerView.getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) recyclerView.getAdapter()).setFooter(refreshViewHolder.getLoadMoreFooterView(), shown);
            if (shown) {
                // Scrolls to the last position, which is the new footer, so it is visible.
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull starts without a header or while a refresh or load is running.
        if (headerView == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull is a downward move past the slop while the list cannot scroll further up,
                // that is, while it is at its top.
                if (ev.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1)) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    /**
     * The header follows half the pull distance up to its own height, and pullDownScale of the
     * rest beyond it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        // With a 100 px header, a 150 px drag shows 75 px (top of -25); a 300 px drag shows 150
        // px, and with a scale of 0.5 the extra 50 px gives a top of 25.
        int shown = (int) Math.max(0, (event.getY() - downY) / 2);
        int top = shown <= headerHeight ? shown - headerHeight
                : (int) ((shown - headerHeight) * refreshViewHolder.getPullDownScale());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderTop(top);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // A top of zero or more means the whole header was visible on release.
                if (top >= 0) {
                    beginRefresh();
                } else {
                    // A shorter pull slides the header back out of view.
                    setHeaderTop(-headerHeight);
                }
                break;
        }
        return true;
    }
}
