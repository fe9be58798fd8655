/*
 * Handles a next-page response for FeedListPresenter. It replaces pageToken with the server's next
 * token, passes the comments to addItems and ends the refresh. A failed response leaves the token
 * as it was, so the same page can be requested again.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class FeedRefreshCallback extends SimpleCallback {

    final FeedListPresenter presenter;

    FeedRefreshCallback(FeedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handleRefreshResult((CommentListResponse) data);
    }

    public void handleRefreshResult(CommentListResponse feedResponse) {
        if (!NetworkUtils.isFailure(feedResponse)) {
            presenter.pageToken = feedResponse.nextPageToken;
            presenter.addItems(feedResponse.comments, false);
            presenter.view.refreshComplete();
        }
    }
}
