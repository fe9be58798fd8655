/*
 * Receives the login-success broadcast that FeedListPresenter2 registers for, and makes it refetch
 * the list from the server, replacing the current items. The intent's contents are not read.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver {
    final FeedListPresenter2 presenter;

    LoginSuccessReceiver(FeedListPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        presenter.reloadList();
    }
}
