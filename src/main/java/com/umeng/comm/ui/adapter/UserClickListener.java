/*
 * Opens UserInfoActivity for one CommUser in a UserListAdapter row, building and starting the
 * intent from the adapter's context with the user under the "user" extra.
 */
package com.umeng.comm.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.activities.UserInfoActivity;

/**
 * User click listener
 *
 */
class UserClickListener implements View.OnClickListener {
	final UserListAdapter adapter;
	final CommUser user;

	UserClickListener(UserListAdapter adapter, CommUser user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
		intent.putExtra("user", user);
		this.adapter.context.startActivity(intent);
	}
}
