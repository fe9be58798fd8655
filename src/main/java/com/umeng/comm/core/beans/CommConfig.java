/*
 * Keeps one shared session object, created when the class loads; getInstance and getConfig both
 * return it. Its public fields are mutable, so a change one caller makes is seen by every caller,
 * and the login check goes to LoginHelper.
 */
package com.umeng.comm.core.beans;

import android.content.Context;

import com.umeng.comm.core.imageprocess.FileImageBytesSource;
import com.umeng.comm.core.imageprocess.ImageBytesSource;
import com.umeng.comm.core.login.LoginInterceptor;
import com.umeng.comm.core.login.SettingRedirectInterceptor;
import com.umeng.comm.core.utils.LoginHelper;

/**
 * The SDK session: the logged-in user and the settings the requests read.
 */
public class CommConfig {

    private static final CommConfig INSTANCE = new CommConfig();

    /**
     * 0 uploads images through the image host's token; any other value sends them to the
     * community server itself.
     */
    private static int uploadMode = 1;

    public CommUser currentUser = new CommUser();
    public CommUser.USERNAME_RULE nameRule = CommUser.USERNAME_RULE.DEFAULT;
    public CommUser.USERNAME_LEN_RULE nameLenRule = CommUser.USERNAME_LEN_RULE.DEFAULT;
    public int feedTitleLen = 30;

    /**
     * Set at construction with no setter here, so getLoginCallback always returns this same
     * object; imageBytesSource works the same way.
     */
    private LoginInterceptor loginCallback = new SettingRedirectInterceptor();
    private ImageBytesSource imageBytesSource = new FileImageBytesSource();

    private CommConfig() {
    }

    public static CommConfig getInstance() {
        return INSTANCE;
    }

    public static CommConfig getConfig() {
        return INSTANCE;
    }

    public static int getUploadMode() {
        return uploadMode;
    }

    /**
     * The session is usable while a logged-in user is stored.
     */
    public boolean isAvailable(Context context) {
        return LoginHelper.isLoggedIn(context);
    }

    public LoginInterceptor getLoginCallback() {
        return loginCallback;
    }

    public ImageBytesSource getImageBytesSource() {
        return imageBytesSource;
    }
}
