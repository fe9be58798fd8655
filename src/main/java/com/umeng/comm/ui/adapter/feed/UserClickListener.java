/*
 * Avatar click handler that keeps the user fixed at construction and, on click, asks the presenter
 * to show that user with the holder's userExtra.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

import com.umeng.comm.core.beans.CommUser;

/** 用户头像按钮点击监听器 */
class UserClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;
    final CommUser user;

    UserClickListener(FeedItemViewHolder holder, CommUser user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.showUserInfo(user, holder.userExtra);
    }

}
