/*
 * Merges a fetched follower page into FollowerListPresenter's view. It stores the users in the
 * user cache under the presenter's userId and sets the shown count to this response's size. It
 * then appends only users not already shown and refreshes the list. A failed response just ends
 * the refresh.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

import java.util.List;

class FollowerListCallback implements TypedCallback {

    final FollowerListPresenter presenter;

    FollowerListCallback(FollowerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handleUsersResult((UserListResponse) data);
    }

    @Override
    public void onFinish() {
        presenter.view.finishLoading();
    }

    public void handleUsersResult(UserListResponse response) {
        if (NetworkUtils.isFailure(response)) {
            presenter.view.refreshComplete();
        } else {
            List<CommUser> users = response.users;
            presenter.userCache.addUsers(presenter.userId, users);
            // set user count
            presenter.view.setUserCount(users.size());

            // 更新view
            List<CommUser> currentUsers = presenter.view.getUsers();
            // Removing already-shown users first keeps duplicates out. For example, 5 fetched with
            // 2 of them already shown leaves 3 to append.
            users.removeAll(currentUsers);
            currentUsers.addAll(users);
            presenter.view.refreshList();
            presenter.applyResponse(response, true);
            presenter.view.refreshComplete();
        }
    }
}
