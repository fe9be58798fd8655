/*
 * Runs after a request issued from FeedDetailFragment. When that reply has errCode 0, it reports
 * the fragment's current feed as spam, and SpamReportCallback shows the outcome. Any other code
 * does nothing.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.LoginResponse;

/**
 * 请求成功之后，举报当前feed
 */
class FeedLikeCallback extends SimpleCallback {
    final FeedDetailFragment presenter;

    FeedLikeCallback(FeedDetailFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleLikeResponse((LoginResponse) obj);
    }

    public void handleLikeResponse(LoginResponse response) {
        if (response.errCode == 0) {
            presenter.netApi.spamFeed(presenter.feedItem.id, new SpamReportCallback(this));
        }
    }
}
