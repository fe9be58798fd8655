/*
 * Replaces a feed list with a fresh server reply. A valid reply clears the cached feeds and the
 * view's list and stores the new page token. It then runs the presenter's refresh hook, fills and
 * redraws the list, and caches the items. reloadList uses it after login.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

import java.util.List;

/**
 * 刷新feed列表时的回调接口
 */
class RefreshFeedCallback implements TypedCallback {
    final FeedListPresenter2 presenter;

    RefreshFeedCallback(FeedListPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleRefreshResponse((MentionListResponse) obj);
    }

    @Override
    public void onFinish() {
    }

    public void handleRefreshResponse(MentionListResponse response) {
        if (NetworkUtils.isInvalidResponse(response)) {
            presenter.view.onRefreshEnd();
            return;
        }
    	// Cleared only for a valid reply, so a failed refresh keeps the list and the cache.
    	presenter.dbApi.getFeedDbApi().clearFeeds();
    	presenter.view.getFeedList().clear();
        presenter.pageToken = response.nextPageToken;
        // 已经第一次成功加载feed列表了
        if(!TextUtils.isEmpty(presenter.pageToken)) {
        	presenter.firstLoad.set(false);
        }
        // 子类实现的自己的处理
        presenter.handleRefreshResponse(response);
        List<FeedItem> feedItems = (List<FeedItem>) response.result;
        
        // Items go in as returned: filterItems and sorting are not applied, and topItems is not
        // rebuilt.
        presenter.view.getFeedList().addAll(feedItems);
        presenter.view.notifyDataSetChanged();
        
        presenter.cacheFeeds((List<FeedItem>) response.result);
        presenter.view.onRefreshEnd();
    }
}
