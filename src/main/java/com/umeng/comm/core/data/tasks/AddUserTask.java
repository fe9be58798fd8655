/*
 * Wraps one user in a one-element list and passes it to the repository's addUsersList, so single
 * adds go through the same path as list adds.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.CommUser;

import java.util.ArrayList;
import java.util.List;

class AddUserTask extends BaseRepository.CommTask {

    final CommUserRepository repository;
    final CommUser user;

    AddUserTask(CommUserRepository repository, CommUser user) {
        this.repository = repository;
        this.user = user;
    }

    @Override
    protected void run() {
        // Because addUsersList queues its own AddUsersListTask, this task only schedules a second
        // task, and the user is written when that one runs.
        List<CommUser> list = new ArrayList<CommUser>();
        list.add(user);
        repository.addUsersList(list);
    }
}
