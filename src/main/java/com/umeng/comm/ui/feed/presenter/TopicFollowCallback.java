/*
 * Applies the server's answer to a follow request from TopicListPresenter.followTopic. Depending
 * on the response code, it updates the topic, the local caches, the broadcasts and the toggle
 * button.
 */
package com.umeng.comm.ui.feed.presenter;

import android.widget.ToggleButton;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

import java.util.ArrayList;
import java.util.List;

class TopicFollowCallback extends SimpleCallback{

    final TopicListPresenter presenter;
    final Topic topic;
    final ToggleButton button;

    TopicFollowCallback(TopicListPresenter presenter, Topic topic, ToggleButton button) {
        this.presenter=presenter;
        this.topic=topic;
        this.button=button;
    }

    @Override
    public void onSuccess(Object response) {
        handleFollowResponse((Response) response);
    }

    public void handleFollowResponse(Response response) {
        // A network error ends handling here with no change to the topic, the caches or the
        // button.
        if (NetworkUtils.hasError(response)) {
            return;
        }
        if (response.code == 0) {
            // Code 0 marks the topic as followed. Because isFocused is now true, cacheTopics saves
            // it both as a topic and in the current user's followed list, and the broadcast lets
            // registered listeners update.
            topic.isFocused = true;
            List<Topic> topics = new ArrayList<Topic>();
            topics.add(topic);
            presenter.cacheTopics(topics);
            CommBroadcasts.sendTopicFollow(presenter.context, topic);
        } else if (response.code == 30002) {
            presenter.deleteTopicLocal(topic);
            ToastUtils.showToast("umeng_comm_topic_has_deleted");
        } else if (response.code == 30001) {
            ToastUtils.showToast("umeng_comm_topic_has_focused");
            button.setChecked(true);
        } else {
            button.setChecked(false);
            ToastUtils.showToast("umeng_comm_topic_follow_failed");
        }
        // Reached for every non-error response, and it lifts the lock that toggleFollow placed on
        // the button.
        button.setClickable(true);
    }
}
