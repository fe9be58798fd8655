/*
 * Forwards a list row tap to FriendsListPage.onItemSelected with the row position; the row view
 * and id are ignored.
 */
package com.umeng.comm.ui.social;

import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final FriendsListPage owner;

    FriendItemClickListener(FriendsListPage friendsListPage) {
        owner = friendsListPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onItemSelected(position);
    }
}
