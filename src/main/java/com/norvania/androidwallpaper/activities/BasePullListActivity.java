/*
 * Base for activities whose layout holds a PullListView with id list. Once views are bound, it
 * loads the first page through onPullDown, then forwards the list's load-more requests and checks
 * to the subclass's onPullUp and canLoadMore.
 */
package com.norvania.androidwallpaper.activities;

import android.widget.ListView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * <p>
 * 提供了唯一ID为list的PullListView自动绑定
 * 使用时重写 onPullDown, onPullUp, canLoadMore
 * </p>
 */
@EActivity
public abstract class BasePullListActivity extends BaseActivity {
    /**
     * Page size offered to subclasses for their paged requests.
     */
    protected static final int PAGE_SIZE = 20;

    protected abstract void onPullDown(ListView listView);

    protected abstract void onPullUp(ListView listView);

    protected abstract boolean canLoadMore(ListView listView);

    @ViewById(R.id.list)
    protected PullListView listView;

    @AfterViews
    protected void initPullList() {
        // Fails at startup when the layout lacks the list id, rather than later on a null
        // listView.
        if (listView == null) {
            throw new IllegalArgumentException("布局文件中缺少id为list的PullListView");
        }
        // The first load runs straight from view binding, before the pull listener is set.
        onPullDown(listView.getListView());
        listView.setOnPullListener(new PullListView.OnPullListener() {
            @Override
            public void onLoadMore(ListView scrollView) {
                BasePullListActivity.this.onPullUp(scrollView);
            }

            @Override
            public boolean canLoadMore(ListView scrollView) {
                return BasePullListActivity.this.canLoadMore(scrollView);
            }
        });
    }

    public void completeRefresh() {
        listView.refreshComplete();
    }

    public void setHasMore(boolean b) {
    }

    public ListView getListView() {
        return listView.getListView();
    }
}
