/*
 * Handles a next-page search response. It ends the view's refresh state, stores the response's
 * next-page token on the presenter, appends the returned items to the view's user list and clears
 * the presenter's loading flag.
 */
package com.umeng.comm.ui.feed.presenter;

import java.util.Collection;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.PagedListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class SearchTextCallback extends SimpleCallback{

    final SearchPresenter presenter;

    SearchTextCallback(SearchPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((PagedListResponse) obj);
    }

    public void handleResponse(PagedListResponse response) {
        presenter.searchView.onRefreshEnd();
        // Stored before the error check, so an error response still replaces searchToken.
        presenter.searchToken = response.nextPage;
        // On error, loading is reset so later loadMoreSearchResults calls can proceed.
        if (NetworkUtils.hasError(response)) {
            presenter.loading = false;
            return;
        }
        presenter.searchView.getUserDataSource().
                addAll((Collection) response.data);
        presenter.searchView.notifySearchResultChanged();
        presenter.loading = false;
    }
}
