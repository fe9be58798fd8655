/*
 * Base for fragments built on a PullRecyclerView. After the views are bound, it routes
 * pull-to-refresh and load-more to abstract subclass methods, then calls onViewReady so the
 * subclass can configure the view, for example by setting its adapter. The refreshing flag is
 * raised when a refresh pull starts and cleared by stopRefresh, so a subclass can tell a refresh
 * result from a load-more result. The remaining public methods forward to PullRecyclerView and to
 * the LoadMoreAdapter that wraps the subclass adapter.
 */
package com.norvania.androidwallpaper.fragments;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.norvania.androidwallpaper.views.widgets.pullview.core.LoadMoreAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BasePullRecyclerFragment extends BaseFragment {

    @ViewById(R.id.pull_recycler_view)
    protected PullRecyclerView pullRecyclerView;

    //是否是刷新数据，而非加载更多
    protected boolean refreshing;

    protected final static int pageSize = 20;

    @AfterViews
    protected void setupRecyclerView() {
        if (pullRecyclerView == null) {
            throw new IllegalArgumentException("布局文件中缺少id为pull_recycler_view的PullRecyclerView");
        }
        pullRecyclerView.setOnPullListener(new PullRecyclerView.OnPullListener() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                // The flag is raised before the subclass runs, so a result delivered synchronously
                // already sees refreshing as true.
                refreshing = true;
                BasePullRecyclerFragment.this.onRefresh(recyclerView);
            }

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                BasePullRecyclerFragment.this.onLoadMore(recyclerView);
            }
        });
        // Runs last, after the null check has passed and the listener is attached, so the subclass
        // works on a fully wired view.
        onViewReady(pullRecyclerView);
    }

    protected abstract void onRefresh(RecyclerView recyclerView);

    protected abstract void onViewReady(PullRecyclerView pullRecyclerView);

    protected abstract void onLoadMore(RecyclerView recyclerView);

    protected void onItemClick(View itemView, int position) {

    }


    public void setLoadMoreEnabled(boolean enabled) {
        pullRecyclerView.setLoadingMoreEnabled(enabled);
    }

    public void setRefreshEnabled(boolean enabled) {
        pullRecyclerView.setRefreshEnabled(enabled);
    }

    protected void showRefreshing() {
        pullRecyclerView.beginRefresh();
    }

    protected void hideRefreshing() {
        pullRecyclerView.stopRefresh();
    }

    protected void showLoadMoreComplete() {
        pullRecyclerView.loadMoreComplete();
    }

    /**
     * Clears refreshing after finishLoading, so the flag is reset whether the finished load was a
     * refresh or a load-more.
     */
    public void stopRefresh() {
        pullRecyclerView.finishLoading();
        refreshing = false;
    }

    public RecyclerView getRecyclerView() {
        return pullRecyclerView.getRecyclerView();
    }

    public void showEmptyLayout() {
        pullRecyclerView.showEmptyLayout();
    }

    public void showEmptyMessage(String message) {
        pullRecyclerView.showEmptyView(message);
    }

    public void showEmptyView(String message, @DrawableRes int resId) {
        pullRecyclerView.showEmptyView(message, resId);
    }

    public void showErrorView(String message, String actionText,
                              View.OnClickListener listener) {
        pullRecyclerView.showEmptyView(message, actionText, listener);
    }

    public void showErrorViewWithIcon(String message, @DrawableRes int resId, String actionText, View.OnClickListener listener) {
        pullRecyclerView.showEmptyView(message, resId, actionText, listener);
    }

    public void hideEmptyView() {
        pullRecyclerView.showContentLayout();
    }

    public void hideErrorView() {
        // Goes through refreshEmptyView, whereas hideEmptyView uses showContentLayout.
        pullRecyclerView.refreshEmptyView();
    }

    public LoadMoreAdapter getLoadMoreAdapter() {
        return pullRecyclerView.getAdapter();
    }

    public RecyclerView.Adapter getRecyclerAdapter() {
        // Throws IllegalStateException while no adapter is set. Otherwise it returns the subclass
        // adapter held inside the LoadMoreAdapter, not the wrapper itself.
        if (getLoadMoreAdapter() == null) {
            throw new IllegalStateException("还没设置adapter");
        }
        return getLoadMoreAdapter().getWrappedAdapter();
    }

    public void notifyDataChanged() {
        // Notifications go to the wrapper and are silently dropped while no adapter is set.
        if (getLoadMoreAdapter() != null) {
            getLoadMoreAdapter().notifyDataSetChanged();
        }
    }

    public void notifyItemRemoved(int position) {
        if (getLoadMoreAdapter() != null) {
            getLoadMoreAdapter().notifyItemRemoved(position);
        }
    }
}
