/*
 * Appends a next page of topic search results to the view's list data, stores the new page token
 * and notifies the view. The refresh indicator stops first, even on error.
 */
package com.umeng.comm.ui.feed.presenter;

import java.util.Collection;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.PagedListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class TopicSearchLoadCallback extends SimpleCallback{

    final TopicSearchPresenter presenter;

    TopicSearchLoadCallback(TopicSearchPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((PagedListResponse)obj);
    }

    public void handleResponse(PagedListResponse response) {
        presenter.view.onRefreshEnd();
        if (NetworkUtils.hasError(response)) {
            return;
        }
        // Updated only after the error check, so a failed request leaves the old token for a
        // retry.
        presenter.pageToken = response.nextPage;
        presenter.view.getListData().addAll(
                (Collection) response.data);
        presenter.view.notifyListChanged();
    }
}
