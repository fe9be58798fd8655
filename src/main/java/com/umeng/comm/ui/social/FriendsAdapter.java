/*
 * Binds each friend row of FriendsListPage: the name text, a hidden info line, and the avatar
 * loaded from the user's icon URL with display options picked by gender.
 */
package com.umeng.comm.ui.social;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.ui.adapter.TextBaseAdapter;
import com.umeng.comm.ui.adapter.feed.AtFriendViewHolder;

class FriendsAdapter extends TextBaseAdapter {
    final FriendsListPage owner;

    FriendsAdapter(FriendsListPage friendsListPage, Context context) {
        super(context);
        owner = friendsListPage;
    }

    @Override
    public void bindItem(AtFriendViewHolder holder, Object item, int position) {
        // Every item must be a CommUser; any other type fails here with ClassCastException.
        bindFriend(holder, (CommUser) item, position);
    }

    public void bindFriend(AtFriendViewHolder holder, CommUser user, int position) {
        holder.nameView.setText(user.name);
        // The info line is set to GONE so it takes no space in friend rows.
        holder.infoView.setVisibility(View.GONE);
        DisplayOptions options = DisplayOptions.forGender(user.gender);
        holder.avatar.setImageUrl(user.iconUrl, options);
    }
}
