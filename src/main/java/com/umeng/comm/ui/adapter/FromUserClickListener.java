/*
 * Opens UserInfoActivity for the user of one FromUserItem when its avatar is clicked, using the
 * owning adapter's context both to build the intent and to start it.
 */
package com.umeng.comm.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.beans.FromUserItem;
import com.umeng.comm.ui.activities.UserInfoActivity;

/**
 * User Avatar click Listener
 *
 */
class FromUserClickListener implements View.OnClickListener {
    final FromUserItem item;
    final FromUserAdapter adapter;

    FromUserClickListener(FromUserAdapter adapter, FromUserItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
        // The "user" key is the same one the other user-info listeners in this package use.
        intent.putExtra("user", item.user);
        this.adapter.context.startActivity(intent);
    }
}
