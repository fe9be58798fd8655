/*
 * Handles the reply to a follow-user request started by UserTopicPresenter.followUser. On success
 * it marks the view as followed, stores the follow locally, broadcasts the new follow and a +1
 * user count, and then shows a toast. A reply that ResponseUtils marks as an error is ignored, and
 * the listener is not called for it.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.CodeCallback;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.ResponseUtils;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

class FollowUserCallback extends SimpleCallback {
    final CodeCallback listener;
    final UserTopicPresenter presenter;

    FollowUserCallback(UserTopicPresenter presenter, CodeCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object object) {
        this.onFollowUserResponse((Response)object);
    }

    public void onFollowUserResponse(Response response) {
        boolean isError = ResponseUtils.isError(response);
        if (!isError) {
            if (response.errCode == 0) {
                ToastUtils.showToast("umeng_comm_follow_user_success");
                this.presenter.view.setFollowed(true);
                DatabaseAPI.getInstance().getFollowDBAPI().follow(this.presenter.user);
                CommBroadcasts.broadcastFollowUser(this.presenter.activity, this.presenter.user);
                // The +1 count broadcast reaches UserActionReceiver.onCountChanged, where a value
                // of magnitude 1 is treated as a delta on followCount.
                CommBroadcasts.broadcastUserCount(this.presenter.activity, 1);
            } else if (response.errCode == 10007) {
                // the user is already followed
                this.presenter.view.setFollowed(true);
                ToastUtils.showToast("umeng_comm_user_has_focused");
            } else {
                ToastUtils.showToast("umeng_comm_follow_user_failed");
                // Any other code reverts the button to not followed.
                this.presenter.view.setFollowed(false);
            }
            // Called with 0 for every non-error reply, whatever the branch, so the listener learns
            // only that handling finished.
            this.listener.onCode(0);
        }
    }
}
