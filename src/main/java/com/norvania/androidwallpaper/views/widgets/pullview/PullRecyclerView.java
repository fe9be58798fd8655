/*
 * Wraps a refresh layout, a RecyclerView and an empty-state layout into one pull-to-refresh list
 * widget. The refresh layout reports pull gestures back through the Delegate methods. Those
 * methods call a single OnPullListener only while the matching flag on the shared
 * RefreshViewHolder is on. Callers then end the busy state with stopRefresh, loadMoreComplete or
 * finishLoading. Adapters and staggered layout managers are wrapped before they reach the
 * RecyclerView, and item taps are caught by a touch listener that reports the child view and its
 * adapter position.
 */
package com.norvania.androidwallpaper.views.widgets.pullview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.EmptyLayout;
import com.norvania.androidwallpaper.views.widgets.pullview.core.ExStaggeredGridLayoutManager;
import com.norvania.androidwallpaper.views.widgets.pullview.core.LoadMoreAdapter;
import com.norvania.androidwallpaper.views.widgets.pullview.core.RecyclerViewHelper;
import com.norvania.androidwallpaper.views.widgets.pullview.core.RecyclerViewRefreshLayout;
import com.norvania.androidwallpaper.views.widgets.pullview.core.RefreshViewHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * RecyclerView pull view
 */
@EViewGroup(R.layout.view_pull_recyclerview)
public class PullRecyclerView extends LinearLayout implements RecyclerViewRefreshLayout.Delegate {

    @ViewById(R.id.refresh_layout)
    RecyclerViewRefreshLayout refreshLayout;

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    @ViewById(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Created in initViews and handed to the refresh layout; its enabled flags are what
     * onBeginRefresh and onBeginLoadMore check before calling the listener.
     */
    private RefreshViewHolder refreshViewHolder;

    private OnPullListener onPullListener;

    /**
     * Kept so that a later setOnItemClickListener can remove the old listener before adding a new
     * one.
     */
    private RecyclerView.OnItemTouchListener touchListener;

    private OnItemClickListener itemClickListener;

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initViews() {
        // Views are bound before this runs, so refreshLayout is non-null here. Setting the
        // delegate is what routes pull events to onBeginRefresh and onBeginLoadMore.
        refreshLayout.setDelegate(this);
        refreshViewHolder = new RefreshViewHolder(getContext(), true);
        refreshViewHolder.setPullDownScale(0.0F);
        // The holder is configured before it is handed to the layout.
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    public void beginRefresh() {
        refreshLayout.beginRefresh();
    }

    public void loadMoreComplete() {
        refreshLayout.loadMoreComplete();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Ends both busy states at once, so it can follow either a refresh or a load-more request
     * without knowing which one ran.
     */
    public void finishLoading() {
        stopRefresh();
        loadMoreComplete();
    }

    public boolean isLoadingMore() {
        return refreshLayout.isLoadingMore();
    }

    /**
     * Both calls are needed: the first passes the flag to the refresh layout, and the second sets
     * the holder flag that onBeginLoadMore checks before calling onLoadMore.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        refreshLayout.setIsShowLoadingMoreView(enabled);
        refreshViewHolder.setLoadingMoreEnabled(enabled);
    }

    /**
     * Only the holder flag changes; onBeginRefresh reads it to decide whether onRefresh is called.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshViewHolder.setRefreshEnabled(enabled);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Every adapter is wrapped in a LoadMoreAdapter, which is why getAdapter can cast back to
        // that type.
        recyclerView.setAdapter(new LoadMoreAdapter(adapter));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        recyclerView.addItemDecoration(decor, index);
    }

    public LoadMoreAdapter getAdapter() {
        // The cast holds only for adapters set through setAdapter; with no adapter set, the result
        // is null.
        final LoadMoreAdapter adapter = (LoadMoreAdapter) recyclerView.getAdapter();
        return adapter;
    }

    public RecyclerViewRefreshLayout getRefreshView() {
        return refreshLayout;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // A StaggeredGridLayoutManager is swapped for an ExStaggeredGridLayoutManager built from
        // its span count and orientation only. The passed instance is not attached, and its other
        // settings are not carried over. Any other manager is used as given.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            recyclerView.setLayoutManager(
                    new ExStaggeredGridLayoutManager(((StaggeredGridLayoutManager) layoutManager).getSpanCount(),
                            ((StaggeredGridLayoutManager) layoutManager).getOrientation()));
        } else {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public void addHeaderView(View view) {
        RecyclerViewHelper.addHeaderView(recyclerView, view);
    }

    public void removeHeaderViews() {
        RecyclerViewHelper.removeHeaderViews(recyclerView);
    }

    @Override
    public void onBeginRefresh(RecyclerViewRefreshLayout rl) {
        // Pull events reach the listener only when a listener is set and refreshing is enabled on
        // the holder; otherwise the event goes no further.
        if (onPullListener != null && refreshViewHolder.isRefreshEnabled()) {
            onPullListener.onRefresh(recyclerView);
        }
    }

    @Override
    public boolean onBeginLoadMore(RecyclerViewRefreshLayout rl) {
        if (onPullListener != null && refreshViewHolder.isLoadingMoreEnabled()) {
            onPullListener.onLoadMore(recyclerView);
        }
        // Returns true whether or not the listener was called.
        return true;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnPullListener {
        public void onRefresh(RecyclerView recyclerView);

        public void onLoadMore(RecyclerView recyclerView);
    }

    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        // Removing the previous touch listener keeps one tap from being reported to several
        // listeners. Passing null still installs a touch listener, but it never reports, because
        // its listener check fails.
        if (touchListener != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }

        this.itemClickListener = itemClickListener;
        touchListener = new ItemClickTouchListener(getContext(), itemClickListener);
        recyclerView.addOnItemTouchListener(touchListener);
    }

    public void stopRefresh() {
        refreshLayout.stopRefresh();
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && emptyLayout != null) {
                if (adapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(VISIBLE);
                    recyclerView.setVisibility(GONE);
                } else {
                    emptyLayout.setVisibility(GONE);
                    recyclerView.setVisibility(VISIBLE);
                }
            }
        }
    };

    public void refreshEmptyView() {
        clearEmptyState();
    }

    public void showEmptyView(String msg) {
        showEmptyView(msg, null, null);
    }

    public void showEmptyView(String msg, String btnText, View.OnClickListener onClickListener) {
        showEmptyView(msg, -1, btnText, onClickListener);
    }

    public void showEmptyView(String msg, @DrawableRes int drawable) {
        showEmptyView(msg, drawable, null, null);
    }

    /**
     * A drawable of -1 leaves the current icon unchanged. The button is set only when both a
     * non-empty text and a listener are given. For example, showEmptyView("No data") sets just the
     * message and then swaps the refresh layout for the empty layout.
     */
    public void showEmptyView(String msg, @DrawableRes int drawable, String btnText, View.OnClickListener onClickListener) {
        emptyLayout.setMessage(msg);
        if (drawable != -1) {
            emptyLayout.setEmptyIcon(drawable);
        }
        if (!TextUtils.isEmpty(btnText) && onClickListener != null) {
            emptyLayout.setGoClickListener(btnText, onClickListener);
        }
        showEmptyLayout();
    }


    /**
     * Hides the ad inside the empty layout and then still shows the empty layout in place of the
     * refresh layout.
     */
    public void clearEmptyState() {
        emptyLayout.hideAd();
        showEmptyLayout();
    }

    /**
     * showEmptyLayout and showContentLayout toggle the empty layout and the refresh layout as a
     * pair, so one is visible and the other gone after either call.
     */
    public void showEmptyLayout() {
        emptyLayout.setVisibility(VISIBLE);
        refreshLayout.setVisibility(GONE);
    }

    public void showContentLayout() {
        emptyLayout.setVisibility(GONE);
        refreshLayout.setVisibility(VISIBLE);
    }

    private class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

        private OnItemClickListener itemClickListener;
        GestureDetector gestureDetector;

        public ItemClickTouchListener(Context context, OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;

            // Because onSingleTapUp returns true, the detector's onTouchEvent reports true for the
            // up event that ends a tap, and onInterceptTouchEvent uses that result as the click
            // signal.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
            // Because of the short-circuit order, the detector is fed only events that land on a
            // child while a listener is set. On a tap, the child and its adapter position go to
            // the listener; the position can be RecyclerView.NO_POSITION while the adapter is
            // updating. Returning true intercepts that event.
            if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(event)) {
                itemClickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
    }
}
