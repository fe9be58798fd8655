/*
 * Shows today's rank groups as a paged, pull-to-refresh linear list, and opens a detail list when
 * an image in a group is tapped. Refresh and load-more both go through loadRanks. Refresh resets
 * pageIndex to 0 and replaces the adapter contents, while load-more appends the next page. Only
 * groups that carry a non-empty image list reach the adapter. The latest request is held in call
 * so onDestroy can cancel it.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.adapter.RankAdapter;
import com.norvania.androidwallpaper.models.TodayRank;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_channel_list)
public class RankTabFragment extends BaseChannelListFragment {
    /**
     * Number of groups asked for per request; a reply with fewer than this turns load-more off.
     */
    private final int pageSize = 5;
    private RankAdapter adapter;
    private Call<List<TodayRank>> call;
    /**
     * Index of the next page to request. It is advanced only on success, so a failed load-more
     * asks for the same page again.
     */
    int pageIndex;
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both tags are read from the clicked view: the row's adapter position and the chosen
            // image inside that row. If the row lookup returns null, the tap does nothing.
            int originPosition = (int) v.getTag(R.id.tag_position);
            int subPosition = (int) v.getTag(R.id.tag_index);
            TodayRank todayRank = adapter.getRank(originPosition);
            if (todayRank != null) {
                Navigator.openDetailList(getContext(), todayRank.list, 4, subPosition, false);
            }
        }
    };

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        toolbarTitle.setText(R.string.card_today_list);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankAdapter(itemClickListener);
        pullRecyclerView.setAdapter(adapter);
        this.pullRecyclerView.beginRefresh();
    }

    private void loadRanks(final boolean refresh) {
        pageIndex = refresh ? 0 : pageIndex;
        // The offset comes from the page index; for example, pageIndex 2 with pageSize 5 requests
        // offset 10 with limit 5.
        call = ApiClient.getApi().todayRankList(pageIndex * pageSize, pageSize);
        call.enqueue(new ApiCallback<List<TodayRank>>() {
            @Override
            public void onSuccess(List<TodayRank> todayRanks) {
                stopRefresh();
                if (refresh) {
                    adapter.setRanks(filterValidRanks(todayRanks));
                    pullRecyclerView.getRecyclerView().scrollToPosition(0);
                } else {
                    adapter.addRanks(filterValidRanks(todayRanks));
                }
                pageIndex++;
                notifyDataChanged();
                // This uses the raw reply size, not the filtered count, so 5 returned with 2
                // dropped still leaves load-more on.
                pullRecyclerView.setLoadingMoreEnabled(todayRanks.size() >= pageSize);
            }

            @Override
            public void onError(RestError error) {
                stopRefresh();
                // The error view appears only over an empty list; rows already shown stay after a
                // failed refresh or load-more.
                if (adapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
            }
        });
    }

    /**
     * Builds a new list, which is empty for null or empty input. It skips null groups and groups
     * whose list is null or empty, so rows handed to the adapter have images to open.
     */
    private List<TodayRank> filterValidRanks(List<TodayRank> ranks) {
        List<TodayRank> validRanks = new ArrayList<>();
        if (ranks != null && !ranks.isEmpty()) {
            for (TodayRank todayRank : ranks) {
                if (todayRank != null && todayRank.list != null && !todayRank.list.isEmpty()) {
                    validRanks.add(todayRank);
                }
            }
        }
        return validRanks;
    }

    @Override
    protected void onReloadClick(View view) {
        pullRecyclerView.beginRefresh();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        loadRanks(true);
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        loadRanks(false);
    }

    @Override
    public void onDestroy() {
        // Only the most recent request is held, so this cancels at most one pending call.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
