// Stand-in for the social sign-in/share SDK's debug log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
