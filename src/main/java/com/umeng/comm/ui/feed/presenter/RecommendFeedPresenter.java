package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.ui.views.FeedListView;

/**
 * The presenter loads the recommended feeds from server
 */
public class RecommendFeedPresenter extends FeedListPresenter {

    /**
     * Reuses the paging of FeedListPresenter but loads the recommended feeds instead.
     */
    public RecommendFeedPresenter(FeedListView view) {
        super(view);
    }

    @Override
    public void onResume() {
        feedProvider.loadRecommendFeeds(0, listCallback);
    }
}
