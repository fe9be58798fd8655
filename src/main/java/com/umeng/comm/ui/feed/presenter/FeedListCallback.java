/*
 * Handles the first-page response for FeedListPresenter and its subclasses. It stores the next
 * page token once, inserts the returned comments and ends the refresh. onFinish ends the view's
 * loading state without looking at the response.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class FeedListCallback extends SimpleCallback {

    final FeedListPresenter presenter;

    FeedListCallback(FeedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handleListResult((CommentListResponse) data);
    }

    @Override
    public void onFinish() {
        presenter.view.finishLoading();
    }

    public void handleListResult(CommentListResponse feedResponse) {
        if (!NetworkUtils.isFailure(feedResponse)) {
            // The token is saved only while none is stored and firstPage is still set, so a
            // repeated onResume load does not move paging back to the second page.
            if (TextUtils.isEmpty(presenter.pageToken) && presenter.firstPage.get()) {
                presenter.pageToken = feedResponse.nextPageToken;
                presenter.firstPage.set(false);
            }
            presenter.insertItems(feedResponse.comments);
            presenter.view.refreshComplete();
        }
    }
}
