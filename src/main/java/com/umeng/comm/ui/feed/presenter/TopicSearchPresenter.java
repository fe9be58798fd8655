/*
 * Topic feed presenter for search results. It does nothing on refresh and pages with pageToken
 * through TopicSearchLoadCallback, which appends results directly instead of going through the
 * parent's handleResponse.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.nets.responses.PagedListResponse;
import com.umeng.comm.ui.mvpview.ItemListView;

public class TopicSearchPresenter extends TopicFeedPresenter {

    public TopicSearchPresenter(ItemListView view) {
        super(view);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(pageToken)) {
            view.onRefreshEnd();
        } else {
            api.fetchNextPageData(pageToken,
                    PagedListResponse.class, new TopicSearchLoadCallback(this));

        }
    }

}
