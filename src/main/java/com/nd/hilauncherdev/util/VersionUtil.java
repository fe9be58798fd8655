/*
 * Reads platform and package version details.
 */
package com.nd.hilauncherdev.util;

import android.content.Context;
import android.os.Build;

public class VersionUtil {

    /**
     * 系统版本是否支持桌面(4.0及以上)
     */
    public static boolean isSupported(Context context) {
        // Compares only the running API level with ICE_CREAM_SANDWICH, which is level 14.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static String getVersionName(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which yields an empty string, as
            // does a null versionName.
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }
}
