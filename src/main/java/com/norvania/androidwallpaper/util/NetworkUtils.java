/*
 * Reports whether the currently active network, or Wi-Fi in particular, is available, based on
 * that network's NetworkInfo.
 */
package com.norvania.androidwallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtils {
    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // Returns false when there is no active network or the context is null.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 检查Wifi是否已连接
     *
     * @param context Context
     * @return true if wifi is connected, false otherwise
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // Checks only the active network, so a Wi-Fi connection that is not the active one reports
        // false.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取ActiveNetworkInfo信息
     */
    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager manager = null;

        // A null context gives null, which both callers treat as no network.
        if (context != null) {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager.getActiveNetworkInfo();
        }
        return null;
    }
}
