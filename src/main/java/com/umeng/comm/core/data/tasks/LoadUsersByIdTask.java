/*
 * Queries the user-follow relation for the given user id and returns the result, as a list of
 * users, to the callback through the user repository's notifyResult.
 * CommUserRepository.loadFollowings is the method that queues this task.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.relation.RelationFactory;
import com.umeng.comm.core.callback.Callbacks;

import java.util.List;

class LoadUsersByIdTask extends BaseRepository.CommTask {

    final CommUserRepository repository;
    final String userId;
    final Callbacks.SimpleCallback<List<CommUser>> callback;

    LoadUsersByIdTask(CommUserRepository repository, String userId,
                      Callbacks.SimpleCallback<List<CommUser>> callback) {
        this.repository = repository;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected void run() {
        // The element type is not checked by the cast. A result that is not a List fails here with
        // ClassCastException, while elements of the wrong type fail only when the caller reads
        // them.
        List<CommUser> followRecord = (List<CommUser>) RelationFactory.newUserFollow().query(userId);
        repository.notifyResult(callback, followRecord);
    }
}
