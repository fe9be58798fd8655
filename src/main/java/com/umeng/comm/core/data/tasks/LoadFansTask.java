/*
 * A database task that queries the user-fans relation for one user and posts the list of users it
 * gets to the callback on the main thread.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.relation.RelationFactory;
import com.umeng.comm.core.callback.Callbacks;

import java.util.List;

/**
 * Loads the cached fans of a user.
 */
class LoadFansTask extends BaseRepository.CommTask {

    final CommUserRepository repository;
    final String userId;
    final Callbacks.SimpleCallback<List<CommUser>> callback;

    LoadFansTask(CommUserRepository repository, String userId,
            Callbacks.SimpleCallback<List<CommUser>> callback) {
        this.repository = repository;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected void run() {
        // The query result is untyped and is cast here to a list of users.
        List<CommUser> fans = (List<CommUser>) RelationFactory.newUserFans().query(userId);
        // With a null callback the query still runs, but nothing is reported.
        repository.notifyResult(callback, fans);
    }
}
