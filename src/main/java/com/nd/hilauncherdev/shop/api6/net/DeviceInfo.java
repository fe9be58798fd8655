/*
 * Static helpers that read device and app identifiers from an Android Context: the telephony
 * device id and subscriber id, an id fetched by reflection from an analytics class, and the app's
 * version name. Each one catches any exception, prints its stack trace and falls back to a
 * default: "91" for the two telephony ids and an empty string for the other two.
 */
package com.nd.hilauncherdev.shop.api6.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class DeviceInfo {

    /**
     * 获取imei
     */
    public static String getDeviceId2(Context context) {
        String imei = "91";
        // A null context returns "91" at once, and the same value replaces a null or empty id from
        // the service.
        if (context == null) {
            return imei;
        }
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // If this throws, for example a SecurityException without phone-state permission, the
            // assignment never happens and imei keeps "91".
            imei = mTelephonyMgr.getDeviceId();
            if (imei == null || "".equals(imei)) {
                imei = "91";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取imsi
     */
    public static String getSubscriberId2(Context context) {
        String imsi = "91";
        if (context == null) {
            return imsi;
        }
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same fallbacks as getDeviceId2: a throw here leaves "91", and a null or empty result
            // is replaced by it.
            imsi = mTelephonyMgr.getSubscriberId();
            if (imsi == null || "".equals(imsi)) {
                imsi = "91";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    public static String getCuid(Context ctx) {
        String cuid = "";
        if (ctx == null) return cuid;
        try {
            // The class is looked up by name through the context's class loader, so a missing
            // class raises ClassNotFoundException, which is caught and gives the empty string.
            Class<?> clazz = ctx.getClassLoader().loadClass("com.nd.analytics.NdAnalytics");
            Method getCUIDMethod = clazz.getDeclaredMethod("getCUID", new Class[]{Context.class});
            // A null return from getCUID is passed through, so the result can be null as well as
            // empty.
            cuid = (String) getCUIDMethod.invoke(clazz, ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cuid;
    }


    public static String getVersionName(Context context) {
        String versionName = "";
        // There is no null check on context: a null context throws inside this try, and the empty
        // string is returned.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
