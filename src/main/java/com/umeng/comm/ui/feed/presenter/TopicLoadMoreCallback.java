/*
 * Handles a next-page topic list response for TopicListPresenter.loadMore. On success it passes
 * the next-page token to updateNextPage and setPageToken, appends the topics to the list, then
 * ends the refresh state.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

import java.util.List;

class TopicLoadMoreCallback implements TypedCallback{

    final TopicListPresenter presenter;

    TopicLoadMoreCallback(TopicListPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((TopicListResponse) obj);
    }

    @Override
    public void onFinish() {

    }

    public void handleResponse(TopicListResponse paramResponse) {
        // On error it calls onRefreshEnd and returns; onFinish is empty here.
        if (NetworkUtils.hasError(paramResponse)) {
            presenter.view.onRefreshEnd();
            return;
        }
        List<Topic> topics = (List<Topic>) paramResponse.data;
        presenter.updateNextPage(paramResponse.nextPage);
        presenter.setPageToken(paramResponse.nextPage, false);
        // With toBegin false, new topics go after the existing rows, and any that were already
        // listed move to the end.
        presenter.addTopics(topics, false);
        presenter.view.onRefreshEnd();
    }
}
