/*
 * Deletes the given user's id from the user-follow relation record.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.relation.RelationFactory;

class RemoveUserTask extends BaseRepository.CommTask {

    final CommUserRepository repository;
    final CommUser user;

    RemoveUserTask(CommUserRepository repository, CommUser user) {
        this.repository = repository;
        this.user = user;
    }

    @Override
    protected void run() {
        // user must be non-null, because user.id is read here.
        RelationFactory.newUserFollow().delete(user.id);
    }
}
