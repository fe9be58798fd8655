/*
 * Passes the recommended-data response from TopicFeedPresenter.refresh to the presenter with
 * isRefresh true. onFinish reports the finished request to the view.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.PagedListResponse;

class TopicFeedRefreshCallback implements TypedCallback{

    final TopicFeedPresenter presenter;

    TopicFeedRefreshCallback(TopicFeedPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((PagedListResponse) response);
    }

    @Override
    public void onFinish() {
        presenter.view.onRequestFinished();
    }

    public void handleResponse(PagedListResponse response) {
        // The indicator stops first, so it also stops for error or empty responses.
        presenter.view.onRefreshEnd();
        presenter.handleResponse(response, true);
    }
}
