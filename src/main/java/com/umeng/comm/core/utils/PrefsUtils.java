/*
 * Returns the app-private SharedPreferences file with the given name, or null when the context is
 * null or the name is empty.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 封装对SharedPreferences的操作
 * 
 */
public class PrefsUtils {

    /**
     * 获取SharedPreferences
     * 
     * @param context
     * @param sharedPreferencesName
     * @return
     */
    public static SharedPreferences getPreferences(Context context, String sharedPreferencesName) {
        if (context == null || TextUtils.isEmpty(sharedPreferencesName)) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app.
        SharedPreferences preferences = context.getSharedPreferences(sharedPreferencesName,
                Context.MODE_PRIVATE);
        return preferences;
    }
}
