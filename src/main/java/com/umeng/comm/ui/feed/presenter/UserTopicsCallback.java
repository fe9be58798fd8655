/*
 * Replaces UserTopicPresenter's followed-topic list with the topics loaded from the local database
 * by loadFollowers.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.utils.LoginHelper;

import java.util.List;

class UserTopicsCallback extends SimpleCallback {
    final UserTopicPresenter presenter;

    UserTopicsCallback(UserTopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        this.onTopicsLoaded((List<Topic>)object);
    }

    public void onTopicsLoaded(List<Topic> topics) {
        if (LoginHelper.isActivityAlive(this.presenter.activity)) {
            // The list is cleared and then refilled, so it mirrors the query result. If the
            // activity is gone, this step is skipped and the previous contents stay.
            this.presenter.topics.clear();
            this.presenter.topics.addAll(topics);
        }
    }
}
