/*
 * Feed list presenter for recommended content. refresh fetches recommended data through
 * TopicFeedRefreshCallback, and loadMore fetches the page named by pageToken through
 * TopicFeedLoadMoreCallback. Both callbacks route responses into handleResponse, which filters out
 * errors and empty lists before the base class applies the data.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.nets.responses.PagedListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.ui.mvpview.ItemListView;

import java.util.List;

public class TopicFeedPresenter extends BaseFeedPresenter {

    public TopicFeedPresenter(ItemListView view) {
        super(view);
    }

    @Override
    public void refresh() {
        api.fetchRecommendData(new TopicFeedRefreshCallback(this));
    }

    @Override
    void handleResponse(PagedListResponse response,
                                  boolean isRefresh) {
        // Error responses return silently, leaving the list and empty view as they were.
        if (NetworkUtils.hasError(response)) {
            return;
        }
        if (LoginHelper.isListEmpty((List) response.data)) {
            view.showEmptyView();
            return;
        }
        view.hideEmptyView();
        super.handleResponse(response, isRefresh);
    }

    @Override
    public void loadMore() {
        // An empty token means there are no further pages, so only the refresh indicator is
        // stopped.
        if (TextUtils.isEmpty(pageToken)) {
            view.onRefreshEnd();
        } else {
            api.fetchNextPageData(pageToken, PagedListResponse.class, new TopicFeedLoadMoreCallback(this));
        }
    }
}
