/*
 * Loads hot feeds for FeedListView from offset 0 on each onResume, through FeedListPresenter2's
 * initial-load callback. Topic loading and detach do nothing.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.ui.views.FeedListView;

public class HotFeedPresenter extends FeedListPresenter2 {

    public HotFeedPresenter(FeedListView view) {
        super(view);
    }

    @Override
    public void onResume() {
        feedProvider.loadHotFeeds(0, initialLoadCallback);
    }

    @Override
    public void loadByTopic(String topicId) {
        // 在热门Feed列表不需要实现此方法
    }

    @Override
    public void onDetach() {
    }

}
