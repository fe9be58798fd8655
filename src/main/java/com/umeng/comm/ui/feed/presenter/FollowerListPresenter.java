package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callbacks.UserCallback;
import com.umeng.comm.core.data.tasks.impl.TaskManager;
import com.umeng.comm.ui.utils.CommBroadcasts;
import com.umeng.comm.ui.views.UserListView;

import java.util.List;

/**
 * The presenter loads the follower list of a user from server and merges the
 * cached users of the current user into the list
 */
public class FollowerListPresenter extends BaseUserListPresenter {

    /**
     * Stores followers of a user and loads them again later.
     */
    UserCallback userCache;

    public FollowerListPresenter(UserListView view, String id) {
        super(view, id);
        userCache = TaskManager.getInstance().getUserCallback();
    }

    @Override
    public void onResume() {
        feedProvider.loadFollowers(userId, new FollowerListCallback(this));
        // Cached users are merged only for the current user's own list.
        if (userId.equals(CommConfig.getInstance().currentUser.id)) {
            userCache.loadUsers(userId, new FollowerMergeCallback(this));
        }
    }

    @Override
    public void onDetach() {
    }

    /**
     * Appends only the users that are not listed yet, and a null or empty list is ignored.
     */
    final void mergeUsers(List<CommUser> list) {
        if (list != null && list.size() > 0) {
            List<CommUser> users = view.getUsers();
            // 去除重复元素
            list.removeAll(users);
            users.addAll(list);
            view.refreshList();
        }
    }

    @Override
    protected void onUserStateChanged(CommUser user, CommBroadcasts.EventType eventType) {
        // do nothing
    }

}
