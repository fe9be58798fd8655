/*
 * Passes a next-page response from TopicFeedPresenter.loadMore to the presenter with isRefresh
 * false, after ending the view's refresh state.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.PagedListResponse;

class TopicFeedLoadMoreCallback implements TypedCallback{

    final TopicFeedPresenter presenter;

    TopicFeedLoadMoreCallback(TopicFeedPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((PagedListResponse) response);
    }

    @Override
    public void onFinish() {
    }

    public void handleResponse(PagedListResponse response) {
        presenter.view.onRefreshEnd();
        presenter.handleResponse(response, false);
    }
}
