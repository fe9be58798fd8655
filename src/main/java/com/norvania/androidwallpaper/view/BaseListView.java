/*
 * Pull-to-refresh list with pulling disabled, used as a load-more list. A LoadingFooterView sits
 * below the items, and a LastItemListener is registered for when the last item becomes visible.
 * startLoadMore and endLoadMore toggle a loading flag around one call to the LoadMoreListener.
 * footerVisible records what showFooter and hideFooter last requested, while showFooterView and
 * hideFooterView change only the view.
 */
package com.norvania.androidwallpaper.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.DisplayUtils;
import com.norvania.androidwallpaper.ui.helper.LoadMoreListener;
import com.norvania.androidwallpaper.view.pulltorefresh.PullMode;
import com.norvania.androidwallpaper.view.pulltorefresh.PullToRefreshBase;
import com.norvania.androidwallpaper.view.pulltorefresh.footer.LoadingFooterView;

public class BaseListView extends PullToRefreshBase {
    private LoadMoreListener	refreshListener;
    private LoadingFooterView	footerView;
    private boolean	          loading;
    boolean	                  footerVisible;

    public BaseListView(Context context) {
        super(context);
        initListView(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListView(context);
    }

    /**
     * Sets a transparent selector and cache hint and turns off dividers and the fading edge. The
     * pull distance is capped at 52 dp, converted to pixels for this display.
     */
    private void initListView(Context context) {
        ListView listView = (ListView) getRefreshableView();
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setBackgroundColor(getResources().getColor(R.color.main_bg));
        listView.setVerticalScrollBarEnabled(true);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        setMode(PullMode.DISABLED);
        setShowIndicator(false);
        setMaxPullScroll(DisplayUtils.dpToPx(context, 52));
        setPullToRefreshOverScrollEnabled(false);
        setOnLastItemVisibleListener(new LastItemListener(this));
        footerView = new LoadingFooterView(context);
        ((ListView) getRefreshableView()).addFooterView(footerView);
    }

    public void showFooterView() {
        footerView.show();
    }

    public void hideFooterView() {
        footerView.hide();
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void hideFooter() {
        footerVisible = false;
        hideFooterView();
    }

    public void showFooter() {
        footerVisible = true;
        showFooterView();
    }

    /**
     * The loading guard means repeated triggers during a running load produce only one onLoadMore
     * call, with the footer in state 1. loading is set even when no listener is attached, so
     * endLoadMore must run before another load can start.
     */
    public void startLoadMore() {
        if (!loading) {
            loading = true;
            footerView.setState(1);
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }
    }

    /**
     * Returns the footer to state 0; does nothing when no load is running.
     */
    public void endLoadMore() {
        if (loading) {
            loading = false;
            footerView.setState(0);
        }
    }

    public void setRefreshListener(LoadMoreListener loadMoreListener) {
        refreshListener = loadMoreListener;
    }
}
