/*
 * Fills the feed half of a search result screen. SearchPresenter.search creates this callback, and
 * handleResponse replaces the view's feed list with the response data, toggles the feed empty view
 * and stores the response's next-page token on the presenter.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.MentionListResponse;

import java.util.List;

class SearchFeedCallback extends SimpleCallback{

    final SearchPresenter presenter;

    SearchFeedCallback(SearchPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((MentionListResponse) obj);
    }

    public void handleResponse(MentionListResponse response) {
        // Missing or empty data shows the empty view instead.
        List<FeedItem> list = (List<FeedItem>) response.data;
        // Clearing first makes each search replace the earlier results, even when the new result
        // is empty.
        presenter.searchView.getFeedDataSource().clear();
        if (list == null || list.size() == 0) {
            presenter.searchView.showFeedEmptyView();
            presenter.searchView.notifySearchResultChanged();
        } else {
            presenter.searchView.getFeedDataSource().addAll(list);
            presenter.searchView.notifySearchResultChanged();
            presenter.searchView.hideFeedEmptyView();
        }
        // Stored even for an empty result, so the presenter's pageToken always reflects the latest
        // feed search.
        presenter.pageToken = response.nextPage;
    }
}
