/*
 * Applies the server profile reply to UserTopicPresenter. It sets the follow state, then, for a
 * user with a non-empty id, overwrites all three counts and redraws the user info and counts.
 * onFinish does nothing, and error replies are ignored.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.UserInfoResponse;
import com.umeng.comm.core.nets.utils.ResponseUtils;
import com.umeng.comm.core.utils.CommLogger;

class UserInfoCallback implements TypedCallback<UserInfoResponse> {
    final UserTopicPresenter presenter;

    UserInfoCallback(UserTopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(UserInfoResponse t) {
        this.onUserInfoLoaded(t);
    }

    @Override
    public void onFinish() {
    }

    public void onUserInfoLoaded(UserInfoResponse response) {
        boolean isError = ResponseUtils.isError(response);
        if (!isError) {
            // The follow state is applied before the id check, so it is set even when the returned
            // user has an empty id.
            this.presenter.view.setFollowed(response.followed);
            CommUser user = response.data;
            CommLogger.i("", "### \u7528\u6237\u4fe1\u606f : " + response.toString());
            // An empty id leaves the stored counts and the displayed user unchanged.
            if (!TextUtils.isEmpty(user.id)) {
                // The server counts overwrite whatever is stored, unlike the database count
                // callbacks, which only fill a count still at 0.
                this.presenter.feedCount = response.feedCount;
                this.presenter.followCount = response.followCount;
                this.presenter.fansCount = response.fansCount;
                this.presenter.view.setUserInfo(user);
                this.presenter.view.setFansCount(this.presenter.fansCount);
                this.presenter.view.setFeedCount(this.presenter.feedCount);
                this.presenter.view.setFollowCount(this.presenter.followCount);
            }
        }
    }
}
