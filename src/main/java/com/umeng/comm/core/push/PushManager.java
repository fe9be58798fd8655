package com.umeng.comm.core.push;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;

/**
 * A push service that tells the logged-in user of new messages.
 */
public interface PushManager {

    /**
     * Starts the service for a restored login.
     */
    void init(Context context);

    /**
     * Binds the service to the restored user.
     */
    void setUser(CommUser user);

    /**
     * Starts the service after a login.
     */
    void initPush(Context context);

    /**
     * Binds the service to the user who has just logged in.
     */
    void onUserLogin(CommUser user);
}
