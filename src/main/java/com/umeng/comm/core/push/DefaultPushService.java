/*
 * A PushManager that keeps no state and only writes a debug line per call. It does so on both the
 * restored-login path (init, setUser) and the new-login path (initPush, onUserLogin), so any call
 * order is harmless.
 */
package com.umeng.comm.core.push;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.CommLogger;

/**
 * The push service used when no push component is installed: it only logs.
 */
public class DefaultPushService implements PushManager {

    private static final String TAG = DefaultPushService.class.getSimpleName();

    @Override
    public void init(Context context) {
        CommLogger.debug(TAG, "### no push component");
    }

    @Override
    public void setUser(CommUser user) {
        // String concatenation logs a null user as "null" rather than throwing.
        CommLogger.debug(TAG, "### no push component, user = " + user);
    }

    @Override
    public void initPush(Context context) {
        CommLogger.debug(TAG, "### no push component");
    }

    @Override
    public void onUserLogin(CommUser user) {
        CommLogger.debug(TAG, "### no push component, user = " + user);
    }
}
