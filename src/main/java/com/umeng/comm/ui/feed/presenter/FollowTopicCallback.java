/*
 * Handles the reply to a follow-topic request from TopicFollowPresenter. Each response code is
 * mapped to one toast key, shown once at the end. On success the view, the topic's isFocused flag
 * and the local topic table are updated, and a follow broadcast is sent. Replies that
 * ResponseUtils marks as errors produce no toast and no change.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.ResponseUtils;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

class FollowTopicCallback extends SimpleCallback {
    final Topic topic;
    final TopicFollowPresenter presenter;

    FollowTopicCallback(TopicFollowPresenter presenter, Topic topic) {
        this.presenter = presenter;
        this.topic = topic;
    }

    @Override
    public void onSuccess(Object object) {
        this.onFollowResponse((Response)object);
    }

    public void onFollowResponse(Response response) {
        boolean isError = ResponseUtils.isError(response);
        if (!isError) {
            String toast;
            if (response.errCode == 0) {
                toast = "umeng_comm_topic_follow_success";
                this.presenter.view.setFocused(true);
                this.topic.isFocused = true;
                // The follow is stored locally under the id of the logged-in user held in
                // CommConfig, which must be set when this reply arrives.
                CommUser commUser = CommConfig.getConfig().currentUser;
                DatabaseAPI.getInstance().getTopicDBAPI().followTopic(commUser.id, this.topic);
                CommBroadcasts.broadcastFollowTopic(this.presenter.context, this.topic);
            } else if (response.errCode == 30002) {
                // the topic has been deleted
                toast = "umeng_comm_topic_has_deleted";
                // A deleted topic is removed from the local table, and the focus state is left as
                // it was.
                DatabaseAPI.getInstance().getTopicDBAPI().deleteTopic(this.topic.id);
            } else if (response.errCode == 30001) {
                // the topic is already followed
                toast = "umeng_comm_topic_has_focused";
                this.presenter.view.setFocused(true);
            } else {
                toast = "umeng_comm_topic_follow_failed";
                // Any other code reverts the button to not focused, because the follow did not
                // take effect.
                this.presenter.view.setFocused(false);
            }
            ToastUtils.showToast(toast);
        }
    }
}
