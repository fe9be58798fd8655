/*
 * Base for fragments built on a PullListView. Once the views are bound, it requests the first data
 * through onRefresh. After that, the list's load-more pulls and its load-more checks go to
 * subclass methods. Subclasses supply the three abstract methods and a layout that holds
 * pull_list_view.
 */
package com.norvania.androidwallpaper.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BasePullListFragment extends BaseFragment {

    @ViewById(R.id.pull_list_view)
    protected PullListView pullListView;

    @ViewById(R.id.no_data_view)
    public TextView noDataView;

    protected final static int pageSize = 20;

    protected abstract void onRefresh(ListView listView);

    protected abstract void onLoadMore(ListView listView);

    protected abstract boolean canLoadMore(ListView listView);

    @AfterViews
    protected void createReloadListener() {
        // A layout without pull_list_view leaves the field null, so setup fails at once with
        // IllegalArgumentException rather than with a later NullPointerException.
        if (pullListView == null) {
            throw new IllegalArgumentException("布局文件中缺少id为pull_list_view的PullListView");
        }
        // The first load runs before the pull listener is set. Only load-more goes through the
        // listener; refresh does not.
        onRefresh(pullListView.getListView());
        pullListView.setOnPullListener(new PullListView.OnPullListener() {
            @Override
            public void onLoadMore(ListView listView) {
                BasePullListFragment.this.onLoadMore(listView);
            }

            @Override
            public boolean canLoadMore(ListView listView) {
                return BasePullListFragment.this.canLoadMore(listView);
            }
        });
    }

    public void showNoData() {
        // The layout must contain no_data_view, otherwise noDataView is null and this throws.
        noDataView.setVisibility(View.VISIBLE);
    }

    public void stopRefresh(boolean refreshing, boolean result) {
        pullListView.refreshComplete();
    }

    public ListView getListView() {
        return pullListView.getListView();
    }

    public void setPullEnabled(boolean enabled) {
        pullListView.setPullEnabled(enabled);
    }
}
