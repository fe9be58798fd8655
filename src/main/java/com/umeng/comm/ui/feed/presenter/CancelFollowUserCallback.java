/*
 * Handles the server's reply to an unfollow-user request started by
 * UserTopicPresenter.cancelFollowUser. The response code decides the toast, the view's follow
 * button state and, on success, the local follow and feed tables and two broadcasts. The
 * presenter's view, user and activity are read through its package-private fields. The caller's
 * listener is notified after each non-error reply.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.CodeCallback;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.ResponseUtils;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

class CancelFollowUserCallback extends SimpleCallback {
    final CodeCallback listener;
    final UserTopicPresenter presenter;

    CancelFollowUserCallback(UserTopicPresenter presenter, CodeCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object object) {
        this.onCancelFollowUserResponse((Response)object);
    }

    public void onCancelFollowUserResponse(Response response) {
        // When ResponseUtils reports an error, nothing below runs: no toast, no view change, and
        // the listener is not called.
        boolean isError = ResponseUtils.isError(response);
        if (!isError) {
            if (response.errCode == 0) {
                ToastUtils.showToast("umeng_comm_follow_cancel_success");
                this.presenter.view.setFollowed(false);
                DatabaseAPI.getInstance().getFollowDBAPI().unfollow(this.presenter.user);
                CommBroadcasts.broadcastCancelFollowUser(this.presenter.activity, this.presenter.user);
                CommBroadcasts.broadcastUserCount(this.presenter.activity, -1);
                // After a confirmed unfollow, the unfollowed user's feeds are removed from the
                // local feed table, following the two broadcasts.
                DatabaseAPI.getInstance().getFeedDBAPI().deleteFeedsByUser(this.presenter.user.id);
            } else if (response.errCode == 110000) {
                // the user is not followed
                this.presenter.view.setFollowed(false);
                ToastUtils.showToast("umeng_comm_user_has_not_focused");
            } else {
                ToastUtils.showToast("umeng_comm_follow_user_failed");
                this.presenter.view.setFollowed(true);
            }
            // Code 0 is passed for every non-error reply, whichever branch ran, so this value
            // alone does not tell the listener the outcome.
            this.listener.onCode(0);
        }
    }
}
