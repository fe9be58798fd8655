/*
 * Adds more topics to TopicListPresenter's list while the presenter is active, skipping topics
 * that are already shown.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

class TopicListAppendCallback extends SimpleCallback {
    final TopicListPresenter presenter;

    TopicListAppendCallback(TopicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        this.onMoreTopics((List<Topic>)object);
    }

    public void onMoreTopics(List<Topic> topics) {
        if (this.presenter.isActive()) {
            // removeExistTopics filters out duplicates. The remaining topics are inserted at index
            // 0, ahead of the existing items, and the adapter is notified.
            List<Topic> temp = this.presenter.removeExistTopics(topics);
            this.presenter.view.getDataList().addAll(0, temp);
            this.presenter.view.notifyDataSetChanged();
        }
    }
}
