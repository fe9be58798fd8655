/*
 * A database task that counts one user's entries in the user-follow relation and posts the count
 * to the callback on the main thread.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.relation.RelationFactory;
import com.umeng.comm.core.callback.Callbacks;

/**
 * Counts the cached followings of a user.
 */
class LoadFollowCountTask extends BaseRepository.CommTask {

    final CommUserRepository repository;
    final Callbacks.SimpleCallback<Integer> callback;
    final String userId;

    LoadFollowCountTask(CommUserRepository repository, Callbacks.SimpleCallback<Integer> callback,
            String userId) {
        this.repository = repository;
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    protected void run() {
        // The count is taken on the database thread and only the number is posted; with a null
        // callback it is dropped.
        repository.notifyResult(callback, RelationFactory.newUserFollow().count2(userId));
    }
}
