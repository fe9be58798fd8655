/*
 * Wraps a fetch of one user's topics as a Callable. call only starts the asynchronous fetch and
 * returns null, so the result arrives later through LoadPageCallback, not through the return
 * value.
 */
package com.umeng.comm.ui.feed.presenter;

import java.util.concurrent.Callable;

class LoadPageTask implements Callable<Void> {
    final String userId;
    final TopicListPresenter.TopicSearcher outer;

    LoadPageTask(TopicListPresenter.TopicSearcher outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    @Override
    public Void call() throws Exception {
        return this.loadPage();
    }

    public Void loadPage() throws Exception {
        this.outer.presenter.dataSource.fetchUserTopics(this.userId, new LoadPageCallback(this));
        return null;
    }
}
