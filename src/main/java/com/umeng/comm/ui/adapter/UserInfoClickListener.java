/*
 * Click listener, run through Callbacks.LoginClickListener, that starts UserInfoActivity from the
 * CommentAdapter's context with the given CommUser as the "user" extra.
 */
package com.umeng.comm.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.ui.activities.UserInfoActivity;

class UserInfoClickListener extends Callbacks.LoginClickListener {
    final CommentAdapter outer;
    final CommUser user;

    UserInfoClickListener(CommentAdapter _outer, CommUser _user) {
        outer = _outer;
        user = _user;
    }

    @Override
    protected void onLoggedInClick(View v) {
        Intent intent = new Intent(outer.context, UserInfoActivity.class);
        intent.putExtra("user", user);
        outer.context.startActivity(intent);
    }
}
