/*
 * Applies the server's answer to an unfollow request from TopicListPresenter.unfollowTopic.
 * Depending on the response code, it updates the topic, the local store, the broadcasts and the
 * toggle button.
 */
package com.umeng.comm.ui.feed.presenter;

import android.widget.ToggleButton;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.data.db.tasks.TaskManager;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

import java.util.ArrayList;
import java.util.List;

class TopicUnfollowCallback extends SimpleCallback{

    final TopicListPresenter presenter;
    final ToggleButton button;
    final Topic topic;
    TopicUnfollowCallback(TopicListPresenter presenter, ToggleButton button, Topic topic) {
        this.presenter=presenter;
        this.button = button;
        this.topic = topic;
    }

    @Override
    public void onSuccess(Object response) {
        handleUnfollowResponse((Response) response);
    }

    public void handleUnfollowResponse(Response response) {
        // The button is unlocked before the error check, so it is clickable again even after a
        // network error.
        button.setClickable(true);
        if (NetworkUtils.hasError(response)) {
            return;
        }
        // Code 30002 removes the topic from both the store and the list.
        if (response.code == 30002) {
            presenter.deleteTopicLocal(topic);
            ToastUtils.showToast("umeng_comm__topic_has_deleted");
        } else if (response.code == 0) {
            topic.isFocused = false;
            // deleteTopic drops the stored topic, then cacheTopics saves it again with isFocused
            // false. That same call passes an empty followed list to saveFollowedTopics, because
            // the single topic is no longer focused.
            TaskManager.getInstance().getTopicStore().deleteTopic(topic.id);
            CommBroadcasts.sendTopicCancelFollow(presenter.context, topic);
            List<Topic> topics = new ArrayList<Topic>();
            topics.add(topic);
            presenter.cacheTopics(topics);
        } else if (response.code == 30005) {
            ToastUtils.showToast("umeng_comm_topic_has_not_focused");
            button.setChecked(false);
        } else {
            button.setChecked(true);
            ToastUtils.showToast("umeng_comm_topic_cancel_failed");
        }
    }
}
