/*
 * Sets the follow button on UserTopicPresenter's view from the local follow-state query started in
 * registerFollowListener. A non-empty user list means the profile user is followed, and an empty
 * or null one means not followed.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.utils.LoginHelper;

import java.util.List;

class FollowStateCallback extends SimpleCallback {
    final UserTopicPresenter presenter;

    FollowStateCallback(UserTopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        this.onFollowStateLoaded((List<CommUser>)object);
    }

    public void onFollowStateLoaded(List<CommUser> users) {
        // Skipped once the activity is no longer alive, so the view is not touched after its
        // screen has gone.
        if (LoginHelper.isActivityAlive(this.presenter.activity)) {
            if (!LoginHelper.isListEmpty(users)) {
                this.presenter.view.setFollowed(true);
            } else {
                this.presenter.view.setFollowed(false);
            }
        }
    }
}
