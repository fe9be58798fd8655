/*
 * Keeps the follow flag of users in UserListPresenter's list in step with broadcast follow events.
 * It finds the changed user in the view's list, sets the "is_focused" extra to true on a follow
 * event or false on an unfollow, then refreshes the list.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.utils.CommBroadcasts.EventReceiver;
import com.umeng.comm.ui.utils.CommBroadcasts.EventType;

import java.util.List;

class FollowStateReceiver extends EventReceiver {

    final UserListPresenter presenter;

    FollowStateReceiver(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserChanged(Intent intent) {
        EventType type = getType(intent);
        CommUser user = getUser(intent);
        List<CommUser> users = presenter.view.getUsers();
        // 更新其粉丝的粉丝状态
        int index = users.indexOf(user);
        // Users not in the list are ignored. Other event types still refresh the list without
        // changing the flag.
        if (index >= 0) {
            if (type == EventType.TYPE_USER_FOLLOW) {
                users.get(index).extraData.putBoolean("is_focused", true);
            } else if (type == EventType.TYPE_USER_CANCEL_FOLLOW) {
                users.get(index).extraData.putBoolean("is_focused", false);
            }
            presenter.view.refreshList();
        }
    }

}
