/*
 * Fallback LoginService: login only writes a debug log of a resource string, logout does nothing,
 * and neither ever calls the listener.
 */
package com.umeng.comm.core.login;

import android.content.Context;
import android.util.Log;

import com.umeng.comm.core.utils.ResFinder;

/**
 * 默认授权实现
 * 
 */
public class DefaultLoginService implements LoginService{

    @Override
    public void login(Context context, LoginListener listener) {
        Log.d("", "###" + ResFinder.getString("umeng_comm_text_login_modul"));
    }

    @Override
    public void logout(Context context, LoginListener listener) {
    }

}
