/*
 * Shows the "softs" app list in a two-column grid, fetched by offset in pages of 20. onRefresh
 * starts again at offset 0 and replaces the items, while onLoadMore asks from lastOffset and
 * appends. After each success lastOffset becomes the adapter's size, and load-more stays enabled
 * only if a full page arrived. The newest request is stored in call so onDestroy can cancel it.
 */
package com.norvania.androidwallpaper.fragments.user.recommend;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.models.AppInfo;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.layout_pull_recycler)
public class SoftsFragment extends BasePullRecyclerFragment {
    private AppListAdapter adapter;

    /**
     * Offset for the next request, reset to 0 on refresh and then set from adapter.size(). For
     * example, it is 40 after two full pages.
     */
    int lastOffset;
    /**
     * Only the latest enqueued request; each new refresh or load-more replaces the reference.
     */
    Call<List<AppInfo>> call;

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        pullRecyclerView.setLayoutManager(gridLayoutManager);

        adapter = new AppListAdapter();
        pullRecyclerView.setAdapter(adapter);

        // Turns on the refresh indicator once the grid and adapter are set.
        showRefreshing();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        lastOffset = 0;
        // Request: kind "softs", limit 20, starting at offset 0.
        call = ApiClient.getApi().getApps("softs", 20, lastOffset);
        call.enqueue(new ApiCallback<List<AppInfo>>() {
            @Override
            public void onSuccess(List<AppInfo> data) {
                if (data != null) {
                    adapter.replaceItemsDiff(data);
                    // An empty result shows the empty layout. Load-more remains on only for a full
                    // page, e.g. 20 items keep it on and 5 turn it off.
                    if (adapter.isEmpty()) {
                        showEmptyLayout();
                    }
                    setLoadMoreEnabled(data.size() >= 20);
                    lastOffset = adapter.size();

                    hideRefreshing();
                }
            }

            @Override
            public void onError(RestError e) {
                ToastUtils.getInstance().showToast(e.getMessage());
                hideRefreshing();
                // A failed refresh disables load-more, so no further page follows a list that did
                // not load.
                setLoadMoreEnabled(false);
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        call = ApiClient.getApi().getApps("softs", 20, lastOffset);
        call.enqueue(new ApiCallback<List<AppInfo>>() {
            @Override
            public void onSuccess(List<AppInfo> data) {
                if (data != null) {
                    // Example: 40 items shown and 20 more arrive, so lastOffset becomes 60 and
                    // load-more stays on because 20 >= 20.
                    adapter.addAll(data);
                    setLoadMoreEnabled(data.size() >= 20);
                    lastOffset = adapter.size();

                    showLoadMoreComplete();
                }
            }

            @Override
            public void onError(RestError e) {
                ToastUtils.getInstance().showToast(e.getMessage());
                // On failure lastOffset is left unchanged, so a retry requests the same page.
                showLoadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        // call is null if no request was ever made.
        if (call != null) call.cancel();
        super.onDestroy();
    }
}
