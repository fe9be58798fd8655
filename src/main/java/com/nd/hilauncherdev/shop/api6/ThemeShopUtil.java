/*
 * Theme-shop helpers: a persisted flag for whether to send a launch mark, applying a downloaded
 * theme file, and opening an installed app or its market page.
 */
package com.nd.hilauncherdev.shop.api6;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 主题商城工具方法
 */
public class ThemeShopUtil {

    private static final String KEY_SEND_LAUNCH_FLAG = "shouldsendlaunchflag";

    public static boolean shouldSendLaunchFlag(Context context) {
        // Mode 0 is MODE_PRIVATE; the flag reads true until setShouldSendLaunchFlag stores another
        // value.
        return context.getSharedPreferences(ThemeApi.PREFS_NAME, 0).getBoolean(KEY_SEND_LAUNCH_FLAG, true);
    }

    public static void setShouldSendLaunchFlag(Context context, boolean send) {
        // commit writes synchronously and blocks until the value is stored.
        context.getSharedPreferences(ThemeApi.PREFS_NAME, 0).edit().putBoolean(KEY_SEND_LAUNCH_FLAG, send).commit();
    }

    /**
     * 启动统计标记: 没有对应的统计服务, 只记日志
     */
    public static void sendLaunchFlag(Context context) {
        Log.i(ThemeApi.LOG_TAG, "launch flag: " + context.getPackageName());
    }

    /**
     * 用桌面应用下载好的主题包
     */
    public static void installTheme(Context context, String themePath, String themeId) {
        ThemeApi.switchTheme(context, themePath, themeId);
    }

    /**
     * 已安装则启动应用, 否则打开市场下载
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and that case opens the market instead.
        if (intent == null) {
            ThemeApi.openMarket(context, packageName);
            return;
        }
        // NEW_TASK is required because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
