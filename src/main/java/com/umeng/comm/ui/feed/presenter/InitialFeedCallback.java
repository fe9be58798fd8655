/*
 * Handles the first server reply for a feed list. It keeps the first page token and runs the
 * presenter's refresh hook. It then prepends new feeds, reports how many were added, caches them
 * and ends the refresh. onFinish tells the view that the request has finished.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

import java.util.List;

/**
 * 第一次请求feed列表的回调接口
 */
class InitialFeedCallback extends SimpleCallback {
    final FeedListPresenter2 presenter;

    InitialFeedCallback(FeedListPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleInitialResponse((MentionListResponse) obj);
    }

    @Override
    public void onFinish() {
        presenter.view.onRequestFinished();
    }

    public void handleInitialResponse(MentionListResponse response) {
        if (NetworkUtils.isInvalidResponse(response)) {
            presenter.view.onRefreshEnd();
            return;
        }
        List<FeedItem> feedItems = (List<FeedItem>) response.result;
        // The token is set only when none is held and firstLoad still holds, so a repeated initial
        // load does not reset paging.
        if (TextUtils.isEmpty(presenter.pageToken) && presenter.firstLoad.get()) {
            presenter.pageToken = response.nextPageToken;
        }

        // The hook runs before the insert, so a subclass can change the reply's items or the
        // presenter's state before they are shown.
        presenter.handleRefreshResponse(response);
        int insertCount = presenter.insertItems(feedItems);
        if (presenter.insertCountListener != null) {
            presenter.insertCountListener.onCode(insertCount);
        }

        presenter.cacheFeeds(feedItems);
        // topItems is rebuilt from this reply's items only, not from the whole view list.
        presenter.updateTopItems(feedItems);
        com.umeng.socialize.utils.Log.d("xxxx", "net get");
        presenter.view.onRefreshEnd();
    }
}
