/*
 * Handles the next page of a feed list. It ends the refresh and advances the page token, then
 * appends the new feeds and caches them after removing pinned and held duplicates.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

import java.util.List;

/**
 * 获取下一页feed列表的回调接口
 */
class NextPageCallback extends SimpleCallback {
    final FeedListPresenter2 presenter;

    NextPageCallback(FeedListPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleNextPageResponse((MentionListResponse) obj);
    }

    public void handleNextPageResponse(MentionListResponse response) {
    	presenter.view.onRefreshEnd();
        if (NetworkUtils.isInvalidResponse(response)) {
        	// 已经没有更多数据
        	if(response.errCode == 0) {
        		// Clearing the token makes loadNextPage end the refresh without requesting again.
        		presenter.pageToken = "";
        	}
        } else {
            presenter.pageToken = response.nextPageToken;
            List<FeedItem> feedList = (List<FeedItem>) response.result;
            // Pinned, held and filtered feeds are dropped first, so a page made only of such feeds
            // adds and caches nothing.
            feedList = presenter.removeDuplicates(feedList);
            if(feedList != null && feedList.size() > 0) {
            	presenter.addItems(feedList, false);
            	presenter.cacheFeeds(feedList);
            }
        }
    }
}
