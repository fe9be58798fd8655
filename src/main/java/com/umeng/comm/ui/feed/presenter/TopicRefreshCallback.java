/*
 * Handles the first-page topic list response for TopicListPresenter.refresh. It takes the same
 * steps as the load-more callback, but with isRefresh true and the topics inserted at the start.
 * onFinish tells the view the request has finished.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

import java.util.List;

class TopicRefreshCallback implements TypedCallback{

    final TopicListPresenter presenter;

    TopicRefreshCallback(TopicListPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((TopicListResponse) obj);
    }

    @Override
    public void onFinish() {
        presenter.view.onRequestFinished();
    }

    public void handleResponse(TopicListResponse response) {
        // On error only the refresh indicator stops, and the list and page token stay unchanged.
        if (NetworkUtils.hasError(response)) {
            presenter.view.onRefreshEnd();
            return;
        }
        List<Topic> topics = (List<Topic>) response.data;
        presenter.updateNextPage(response.nextPage);
        presenter.setPageToken(response.nextPage, true);
        presenter.addTopics(topics, true);
        presenter.view.onRefreshEnd();
    }
}
