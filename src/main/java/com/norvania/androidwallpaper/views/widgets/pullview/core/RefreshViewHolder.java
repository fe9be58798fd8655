/*
 * Holds the pull-to-refresh list's header and footer views with its enable switches and pull
 * scale. Each view is built from the stored context on first request and reused after that.
 * onRefreshing and onEndRefreshing go through the same lazy getter, so they work before the header
 * was ever asked for and always drive the one shared header instance.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.content.Context;
import android.view.View;

/**
 * The views and switches of a RecyclerViewRefreshLayout: the auto-scrolling refresh header, the
 * load-more footer, whether refresh and load-more are enabled, and how far the header follows a
 * pull beyond its own height (pullDownScale, 0 = not at all).
 */
public class RefreshViewHolder {

    private final Context context;
    private boolean refreshEnabled = true;
    /**
     * Has no default here; the constructor sets it, while refresh starts enabled.
     */
    private boolean loadingMoreEnabled;
    private float pullDownScale = 1.0F;
    private AutoScrollRefreshHeaderView headerView;
    private View loadMoreView;

    public RefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    public void setPullDownScale(float pullDownScale) {
        this.pullDownScale = pullDownScale;
    }

    public float getPullDownScale() {
        return pullDownScale;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public void setLoadingMoreEnabled(boolean loadingMoreEnabled) {
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    public AutoScrollRefreshHeaderView getRefreshHeaderView() {
        if (headerView == null) {
            // Built once, so later calls, including onRefreshing and onEndRefreshing, get this
            // same view and any state set on it persists.
            headerView = AutoScrollRefreshHeaderView_.build(context);
        }
        return headerView;
    }

    public View getLoadMoreFooterView() {
        if (loadMoreView == null) {
            // Created once like the header; every caller gets the same footer view.
            loadMoreView = LoadMoreView_.build(context);
        }
        return loadMoreView;
    }

    public void onRefreshing() {
        getRefreshHeaderView().expandHeader();
    }

    public void onEndRefreshing() {
        getRefreshHeaderView().hideHeader();
    }
}
