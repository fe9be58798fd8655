/*
 * Overlays a hidden progress bar on a ListView it creates and watches the list's scroll callbacks.
 * Whenever the last row is visible, loadMore checks the loading flag, the enabled flag and the
 * listener's canLoadMore, then shows the bar and calls onLoadMore. refreshComplete clears the flag
 * and hides the bar, so the next time the end is reached it can load again.
 */
package com.norvania.androidwallpaper.views.widgets.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView holder that loads more when the list is scrolled to its last row: if pulling is
 * enabled and the listener's canLoadMore agrees, a progress bar shows at the bottom and
 * onLoadMore runs until refreshComplete.
 */
public class PullListView extends FrameLayout {

    public interface OnPullListener {
        void onLoadMore(ListView listView);

        boolean canLoadMore(ListView listView);
    }

    private final ListView listView;
    private final ProgressBar progressBar;
    private OnPullListener onPullListener;
    private boolean pullEnabled = true;
    /**
     * Keeps repeated scroll callbacks at the end from starting more loads until refreshComplete.
     */
    private boolean loading;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row is on screen: a first visible item of 10 with 5 visible
                // and 15 in total gives 15 ≥ 15; an empty list never loads.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // canLoadMore is asked only when nothing is loading, pulling is enabled and a listener
        // exists.
        if (loading || !pullEnabled || onPullListener == null || !onPullListener.canLoadMore(listView)) {
            return;
        }
        loading = true;
        // The bar is shown before onLoadMore, so a listener that finishes at once can hide it with
        // refreshComplete.
        progressBar.setVisibility(VISIBLE);
        onPullListener.onLoadMore(listView);
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    public void setPullEnabled(boolean enabled) {
        // Does not end a load that is already running.
        pullEnabled = enabled;
    }

    public void refreshComplete() {
        loading = false;
        progressBar.setVisibility(GONE);
    }
}
