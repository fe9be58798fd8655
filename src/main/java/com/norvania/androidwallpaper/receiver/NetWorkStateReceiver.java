/*
 * Shows a data-usage warning toast on any broadcast it gets, but only while the tip setting is on
 * and an available network is not Wi-Fi.
 */
package com.norvania.androidwallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.NetworkUtils;
import com.norvania.androidwallpaper.util.ToastUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppPrefs.isNetworkingTips(context) && NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isWifiConnected(context))
            ToastUtils.getInstance().showToast("您正在非WIFI网络下使用,请注意流量！");
    }
}
