/*
 * Broadcast receiver bound to a TopicListPresenter. When a topic change arrives, it copies the
 * broadcast topic's isFocused onto the matching listed topic and redraws the list.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Intent;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.ui.utils.CommBroadcasts;

class TopicReceiver extends CommBroadcasts.EventReceiver{

    final TopicListPresenter presenter;

    TopicReceiver(TopicListPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onTopicChanged(Intent paramIntent) {
        Topic topic = getTopic(paramIntent);
        if (topic == null) {
            return;
        }
        // If the id isn't listed, findTopic returns a new Topic, so the change is dropped and only
        // a redraw happens.
        Topic presenterTopic = presenter.findTopic(topic.id);
        presenterTopic.isFocused = topic.isFocused;
        presenter.view.notifyDataSetChanged();
    }
}
