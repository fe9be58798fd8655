/*
 * Handles the reply to an unfollow-topic request from TopicFollowPresenter. The response code
 * decides the toast, the view's focus state and the local topic table. On success it also clears
 * the topic's isFocused flag and broadcasts the change through the presenter's context. Replies
 * that ResponseUtils marks as errors are ignored.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.ResponseUtils;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

class CancelTopicFollowCallback extends SimpleCallback {
    final Topic topic;
    final TopicFollowPresenter presenter;

    CancelTopicFollowCallback(TopicFollowPresenter presenter, Topic topic) {
        this.presenter = presenter;
        this.topic = topic;
    }

    @Override
    public void onSuccess(Object object) {
        this.onCancelResponse((Response)object);
    }

    public void onCancelResponse(Response response) {
        boolean isError = ResponseUtils.isError(response);
        if (!isError) {
            // The deleted-topic branch shows its own toast directly and leaves this value
            // unassigned, while every other branch sets the key shown at the end.
            String toast = "";
            if (response.errCode == 0) {
                toast = "umeng_comm_topic_cancel_success";
                this.topic.isFocused = false;
                this.presenter.view.setFocused(false);
                // The local record changes only after the server confirms, so a failed request
                // leaves the stored follow as it was.
                DatabaseAPI.getInstance().getTopicDBAPI().cancelFollowTopic(this.topic.id);
                CommBroadcasts.broadcastCancelFollowTopic(this.presenter.context, this.topic);
            } else if (response.errCode == 30002) {
                // the topic has been deleted
                ToastUtils.showToast("umeng_comm__topic_has_deleted");
                // A deleted topic is removed from the local table, and the view's focus state is
                // left untouched in this case.
                DatabaseAPI.getInstance().getTopicDBAPI().deleteTopic(this.topic.id);
            } else if (response.errCode == 30005) {
                // the topic is not followed
                toast = "umeng_comm_topic_has_not_focused";
                this.presenter.view.setFocused(false);
            } else {
                toast = "umeng_comm_topic_cancel_failed";
                // Any other code puts the button back to followed, because the unfollow did not
                // take effect.
                this.presenter.view.setFocused(true);
            }
            ToastUtils.showToast(toast);
        }
    }
}
