/*
 * Supplies a ViewPager as the pullable view and reports it ready for a pull only while its last
 * page is showing.
 */
package com.norvania.androidwallpaper.views.widgets.pulltorefresh;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * PullToRefreshBase around a ViewPager; pulling past the last page asks for more pages.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager pager = new ViewPager(context);
        // Fragment pager adapters add their pages to the pager by its id.
        pager.setId(View.generateViewId());
        return pager;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        // With an empty adapter the count minus one is -1, never a valid current item, so no pull
        // starts; without an adapter none starts either.
        return adapter != null && getRefreshableView().getCurrentItem() == adapter.getCount() - 1;
    }
}
