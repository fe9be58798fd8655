/*
 * A database task that persists each user in the given list in order and reports nothing back.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.CommUser;

import java.util.List;

/**
 * Saves users to the user table.
 */
class AddUsersListTask extends BaseRepository.CommTask {

    final CommUserRepository repository;
    final List<CommUser> users;

    AddUsersListTask(CommUserRepository repository, List<CommUser> users) {
        this.repository = repository;
        this.users = users;
    }

    @Override
    protected void run() {
        // An empty list does nothing; each user is persisted through its own persist.
        for (CommUser user : users) {
            user.persist();
        }
    }
}
