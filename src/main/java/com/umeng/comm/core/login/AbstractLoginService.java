/*
 * Wraps a subclass's login and logout so that the outcome is also kept as a boolean in private
 * SharedPreferences. login and logout are final. Subclasses supply doLogin and may override
 * onLogout, while this class intercepts the listener so the flag is written before the caller
 * hears the result. The preferences name comes from the static prefsName field, which all
 * instances share.
 */
package com.umeng.comm.core.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.CommUser;

/**
 * 该抽象类实现了LoginService接口,该抽象类加入了一些本地登录状态保存的逻辑
 * 
 */
public abstract class AbstractLoginService implements LoginService{

    private static final String SUFFIX = ".comm.login";
    private static final String SEPARATOR = ".";
    private static final String KEY_LOGIN = "key_umeng_comm_login";

    private static String prefsName = "";

    @Override
    public final void login(final Context context, final LoginListener listener) {
        // The wrapper writes the flag only for code 200. Any other code is forwarded unchanged and
        // leaves the stored flag as it was.
        doLogin(context, new LoginListener() {
            
            @Override
            public void onResult(int code, CommUser user) {
                if (code == 200) {
                    setLoggedIn(context, true);
                }
                listener.onResult(code, user);
            }
            
            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    @Override
    public final void logout(Context context, LoginListener listener) {
        // Order: the onLogout hook runs first, then the flag is cleared, then the listener always
        // gets 200 with a null user, whatever onLogout did.
        onLogout(context, listener);
        setLoggedIn(context, false);
        listener.onResult(200, null);
    }
    
    /**
     * 退出登录时执行的附加操作
     * 
     * @param context
     * @param listener
     */
    protected void onLogout(Context context, LoginListener listener) {
    }

    protected abstract void doLogin(Context context, LoginListener listener);

    /**
     * Set the flag indicating whether the user is logged in or not. The value will be kept in shared preferences.
     * 
     * @param context
     * @param isLoggedIn Whether the user is logged in.
     */
    private void setLoggedIn(Context context, boolean isLoggedIn) {
        // commit() writes synchronously, so the flag is stored before the caller's listener runs.
        getLoginPrefs(context).edit().putBoolean(KEY_LOGIN, isLoggedIn).commit();

    }

    private SharedPreferences getLoginPrefs(Context context) {
        // Reads whatever prefsName holds at call time; initPrefsName is what assigns it.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    

    private void initPrefsName(Context context) {
        StringBuilder builder = new StringBuilder();
        // A dot, then the application package name, then the suffix. For example, package
        // com.example.app gives .com.example.app.comm.login.
        builder.append(SEPARATOR).append(context.getApplicationContext().getPackageName()).append(SUFFIX);
        prefsName = builder.toString();
    }
}
