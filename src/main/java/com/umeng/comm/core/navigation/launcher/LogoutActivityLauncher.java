/*
 * Sets up the intent used after logout: clears the activities above an existing target instance
 * and marks the intent as coming from logout.
 */
package com.umeng.comm.core.navigation.launcher;

import android.content.Intent;

/**
 * Logout后的跳转器
 * 
 */
public class LogoutActivityLauncher extends AbstractActivityLauncher {

    @Override
    protected void configureIntent(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_community_logout", true);
    }

}
