/*
 * Adds the current user's cached followers to FollowerListPresenter only while the presenter's
 * list is empty, so a server page that arrived first is not mixed with cached users. The count
 * shown is the cached list's size, or 0 for null.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.utils.LoginHelper;

import java.util.List;

class FollowerMergeCallback extends SimpleCallback {

    final FollowerListPresenter presenter;

    FollowerMergeCallback(FollowerListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handleUsers((List<CommUser>) data);
    }

    public void handleUsers(List<CommUser> users) {
        if (LoginHelper.isListEmpty(presenter.getUsers())) {
            presenter.mergeUsers(users);
            presenter.view.setUserCount(users == null ? 0 : users.size());
        }
    }
}
