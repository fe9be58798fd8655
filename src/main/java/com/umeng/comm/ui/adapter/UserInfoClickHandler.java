/*
 * Opens UserInfoActivity for one CommUser from a UserCheckAdapter row in the logged-in click hook
 * of Callbacks.LoginClickListener, naming the activity by an explicit ComponentName with the user
 * under the "user" extra.
 */
package com.umeng.comm.ui.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.ui.activities.UserInfoActivity;

/**
 * Opens the user info page when clicked by a logged-in user.
 */
class UserInfoClickHandler extends Callbacks.LoginClickListener {
	final UserCheckAdapter adapter;
	final CommUser	user;
	UserInfoClickHandler(UserCheckAdapter adapter, CommUser user) {
		super();
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	protected void onLoggedInClick(View v) {
	    Intent intent = new Intent();
        intent.setComponent(new ComponentName(adapter.context, UserInfoActivity.class));
        // The following start call casts the adapter's context to Activity, so that context must
        // be one or a ClassCastException is thrown.
        intent.putExtra("user", user);
        ((Activity)adapter.context).startActivity(intent);
	}
}
