/*
 * Routes follow and fan list operations to the task classes in this package. Each public method
 * builds one task around this repository and hands it to the inherited execute, so the real work
 * happens in that task's run. Load methods pass their callback into the task, and
 * LoadUsersByIdTask, for one, returns its result through this repository's notifyResult.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.callbacks.UserListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注、粉丝列表管理
 */
@SuppressWarnings("unchecked")
class CommUserRepository extends BaseRepository<List<CommUser>> implements UserListCallback {

    @Override
    public void loadFollowings(String userId, Callbacks.SimpleCallback<List<CommUser>> callback) {
        execute(new LoadUsersByIdTask(this, userId, callback));
    }

    @Override
    public void addUser(CommUser user) {
        execute(new AddUserTask(this, user));

    }

    @Override
    public void removeUser(CommUser user) {
        execute(new RemoveUserTask(this, user));
    }

    @Override
    public void loadFans(String sessionId, Callbacks.SimpleCallback<List<CommUser>> callback) {
        execute(new LoadFansTask(this, sessionId, callback));
    }

    @Override
    public void addUsersList(List<CommUser> users) {
        // The list is copied before queuing, so if the caller adds or removes entries after this
        // call returns, the task's list does not change.
        List<CommUser> dbCache = new ArrayList<CommUser>(users);
        execute(new AddUsersListTask(this, dbCache));

    }

    @Override
    public void loadFollowCount(String followeeId, Callbacks.SimpleCallback<Integer> callback) {
        execute(new LoadFollowCountTask(this, callback, followeeId));
    }

}
