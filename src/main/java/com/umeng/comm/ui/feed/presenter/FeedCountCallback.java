/*
 * Fills in the presenter's feed count from the local database query, only while no feed count is
 * set yet.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

class FeedCountCallback extends SimpleCallback {
    final UserTopicPresenter presenter;

    FeedCountCallback(UserTopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        this.onCountLoaded((Integer)object);
    }

    public void onCountLoaded(Integer integer) {
        // Example: feedCount 0 and a result of 3 set and show 3. A feedCount of 7 stays 7, and a
        // result of 0 changes nothing.
        if (this.presenter.feedCount == 0 && integer > 0) {
            this.presenter.feedCount = integer;
            this.presenter.view.setFeedCount(this.presenter.feedCount);
        }
    }
}
