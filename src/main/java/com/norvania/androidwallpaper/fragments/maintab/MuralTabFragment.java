/*
 * Wallpaper column tab: a pull-to-refresh list of wall words loaded in pages of five. When the
 * base class calls onViewReady, the tab sets the title, layout manager, adapter and item click
 * handler, and starts a refresh. onRefresh and onLoadMore both call loadWallWords. A refresh
 * replaces the list and scrolls to the top; a load-more appends. Load-more stays enabled only
 * while a full page comes back. A failure shows the error view only when the list is empty, and
 * reloading begins a refresh again.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.fragments.maintab.adapter.WallWordAdapter;
import com.norvania.androidwallpaper.models.WallWord;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

/**
 * 首页壁纸专栏列表
 */
@EFragment(R.layout.fragment_channel_list)
public class MuralTabFragment extends BaseChannelListFragment {
    /**
     * A reply shorter than this size turns load-more off.
     */
    private final int PAGE_SIZE = 5;

    /**
     * Only the latest request is kept; onDestroy cancels it.
     */
    private Call<List<WallWord>> wallWordCall;
    private WallWordAdapter adapter;

    @Override
    protected void onViewReady(PullRecyclerView pullView) {
        toolbarTitle.setText(R.string.channel_wallpaper_column);
        pullView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WallWordAdapter();
        pullView.setAdapter(adapter);
        // The first load is started as soon as the view is ready; onReloadClick uses the same
        // call.
        pullRecyclerView.beginRefresh();
        pullRecyclerView.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The tapped row's wall word is turned into an Image and searched for in
                // adapter.getImages(). indexOf compares with equals, so the position found depends
                // on how Image defines equality. The constant 3 and the current load-more state
                // are passed through unchanged.
                Navigator.openDetailList(getContext(), adapter.getImages(), 3,
                        adapter.getImages().indexOf(adapter.getWallWord(position).toImage()), pullRecyclerView.isLoadingMore());
            }
        });
    }

    private void loadWallWords(final boolean refresh) {
        // Loading more uses the count of wall words loaded, insertion rows left out. For example,
        // with 10 loaded, the next request asks for items 10 to 14.
        int lastIndex = refresh ? 0 : adapter.getImages().size();
        wallWordCall = ApiClient.getApi().wallWordList(lastIndex, PAGE_SIZE);
        wallWordCall.enqueue(new ApiCallback<List<WallWord>>() {
            @Override
            public void onSuccess(List<WallWord> items) {
                // Refresh or load-more progress is stopped before the adapter changes, whichever
                // one started this request.
                stopRefresh();
                if (refresh) {
                    adapter.setWallWords(items);
                    pullRecyclerView.getRecyclerView().scrollToPosition(0);
                } else {
                    adapter.addWallWords(items);
                }
                notifyDataChanged();
                // For example, five items keep load-more on, while three items mean the end was
                // reached and turn it off.
                pullRecyclerView.setLoadingMoreEnabled(items.size() >= PAGE_SIZE);
            }

            @Override
            public void onError(RestError error) {
                stopRefresh();
                // When a load-more fails and rows are already shown, those rows stay and no error
                // view covers them.
                if (adapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
            }
        });
    }

    @Override
    protected void onReloadClick(View retryView) {
        pullRecyclerView.beginRefresh();
    }

    @Override
    protected void onRefresh(RecyclerView pullView) {
        loadWallWords(true);
    }

    @Override
    protected void onLoadMore(RecyclerView pullView) {
        loadWallWords(false);
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending call stops a reply from reaching this fragment after it is
        // destroyed.
        if (wallWordCall != null) wallWordCall.cancel();
        super.onDestroy();
    }
}
