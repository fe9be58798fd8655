/*
 * Receives friends read from the local cache and appends them to the page's adapter as they are,
 * without removing duplicates.
 */
package com.umeng.comm.ui.social;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks;

import java.util.List;

class FriendsLoadCallback extends Callbacks.SimpleCallback<List<CommUser>> {

    final FriendsListPage owner;

    FriendsLoadCallback(FriendsListPage friendsListPage) {
        owner = friendsListPage;
    }

    @Override
    public void onSuccess(List<CommUser> result) {
        showFriends(result);
    }

    public void showFriends(List<CommUser> result) {
        owner.adapter.addItems(result);
    }
}
