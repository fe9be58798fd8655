/*
 * Wraps Android system services for device, package and network queries. The identifier lookups
 * chain into each other: getImei falls back to getMacAddress2 and then to
 * Settings.Secure.ANDROID_ID, and getAdvertisingId reaches Google Play services only by
 * reflection, gated by isGooglePlayServiceAvailable. The network helpers build on getNetworkTypes
 * or on the active network. getImei, getNetworkTypes, getMacAddress2 and isNetworkAvailable check
 * their permission first and fall back to "", "Unknown" or false when it is missing. All members
 * are static, and the fields are constants.
 */
package com.umeng.comm.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 工具类，封装了对设备的相关操作
 * 
 */
public class DeviceUtils {

    /**
     * Placeholder put into both slots of getNetworkTypes when the type can't be determined.
     */
    protected final static String UNKNOWN_VALUE = "Unknown";

    public final static int RETRY_LIMIT = 8;

    // 用于返回网络类型
    private static final String NETWORK_WIFI = "Wi-Fi";

    /**
     * Reported in slot 0 of getNetworkTypes for any connected mobile network, whatever its
     * generation; the subtype name goes in slot 1.
     */
    private static final String NETWORK_MOBILE = "2G/3G";

    protected final static String TAG = DeviceUtils.class.getName();

    /**
     * 判断应用是否安装
     * 
     * @param packageName
     * @param context
     * @return
     */
    public static boolean hasPackage(String packageName, Context context) {
        // Stays false on a null context or when the package manager reports the name as not found;
        // the returned package info itself is not used.
        boolean havePackage = false;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                havePackage = true;
            } catch (PackageManager.NameNotFoundException e) {
                havePackage = false;
            }
        }
        return havePackage;
    }

    /**
     * 得到应用的版本名称
     * 
     * @param pkgName
     * @param context
     * @return
     */
    public static String getVersionName(String pkgName, Context context) {
        // Returns null if the package is missing or anything in the lookup throws, since every
        // exception is swallowed.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 根据当前程序包名，得到程序名
     * 
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(context), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 判断当前语言环境是不是中文
     * 
     * @param context
     * @return
     */
    public static boolean isChineseLocale(Context context) {
        // Compares the full locale string, so only zh_CN matches; zh_TW or plain zh give false.
        return context.getResources().getConfiguration().locale.toString()
                .equals(Locale.CHINA.toString());
    }

    /**
     * 判断应用是否有相应的权限
     * 
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // Checks the permission against this app's own package name, so it answers only for the
        // calling app.
        return PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
                permission, context.getPackageName());
    }

    /**
     * 获取imei(设备唯一识别号)
     * 
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            // can't get TelephonyManager
            CommLogger.error(TAG, "No IMEI.");
        }
        String imei = "";
        try {
            // Without READ_PHONE_STATE the device id is not read, imei stays empty, and the
            // fallbacks below decide the result.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                imei = tm.getDeviceId();
            }
        } catch (Exception ie) {
            CommLogger.error(TAG, "No IMEI.", ie);
        }

        // Fallback order is telephony device id, then Wi-Fi MAC address, then
        // Settings.Secure.ANDROID_ID; the last one is returned without a further check.
        if (TextUtils.isEmpty(imei)) {
            CommLogger.error(TAG, "No IMEI.");

            imei = getMacAddress2(context);

            if (TextUtils.isEmpty(imei)) {
                CommLogger.error(TAG,
                        "Failed to take mac as IMEI. Try to use Secure.ANDROID_ID instead.");
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                CommLogger.error(TAG, "getDeviceId: Secure.ANDROID_ID: " + imei);
            }
        }

        return imei;
    }

    /**
     * 获取Google play services Advertising Id
     * 
     * @param context
     * @return google Advertising id.
     */
    public static String getAdvertisingId(Context context) {
        String advertId = "";
        try {

            // The class is looked up by name so the app need not link against Play services; a
            // missing class or method lands in a catch and leaves the result as "".
            Class<?> advertisingIdClientClass = Class
                    .forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method method = advertisingIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
            // getAdvertisingIdInfo is static, hence the null receiver; the returned info object is
            // then asked for its id via getId.
            Object object = method.invoke(null, context);
            method = object.getClass().getMethod("getId");
            method.setAccessible(true);
            advertId = (String) method.invoke(object);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return advertId;
    }

    /**
     * 判断Google Play service 是否可用
     * 
     * @param context
     * @return
     */
    public static boolean isGooglePlayServiceAvailable(Context context) {

        // Available means the AdvertisingIdClient class is on the class path and the installed
        // Play services package reports a version code of at least 4. A missing package yields 0
        // and therefore false.
        boolean isAvailable = true;
        // first check that google play services exists on class path
        boolean hasServiceApi = true;
        try {

            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (Exception e) {
            e.printStackTrace();
            hasServiceApi = false;
        }

        if (!hasServiceApi) {
            isAvailable = false;
        } else {
            if (getGooglePlayVersionCode(context) < 4) {
                isAvailable = false;
            }
        }
        return isAvailable;
    }

    /**
     * 获取Google play versionCode
     * 
     * @param context
     * @return
     */
    private static int getGooglePlayVersionCode(Context context) {
        int versionCode = 0;
        try {
            // versionCode stays 0 when the package isn't installed, which
            // isGooglePlayServiceAvailable reads as too old.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.google.android.gms", 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取网络类型信息
     * 
     * @param context
     * @return
     */
    public static String[] getNetworkTypes(Context context) {

        // Slot 0 holds the network kind and slot 1 the mobile subtype name. Both start as
        // "Unknown", so any path that sets nothing still returns defined values. For example,
        // connected Wi-Fi gives {"Wi-Fi", "Unknown"} and a connected LTE link gives {"2G/3G",
        // "LTE"}.
        String[] types = new String[2];
        types[0] = UNKNOWN_VALUE;
        types[1] = UNKNOWN_VALUE;
        // 判断是否获取网络状态的权限
        if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
                Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName())) {
            NetworkInfo networkInfo;
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi is tested before mobile, so a device connected to both reports Wi-Fi. A mobile
            // network that exists but isn't connected leaves both slots "Unknown".
            if (connectivityManager == null) {
                // can't get ConnectivityManager
                types[0] = UNKNOWN_VALUE;
            } else if ((networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != null
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                // wifi net work

                types[0] = NETWORK_WIFI;
            } else if ((networkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) != null) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    // moblie net work
                    types[0] = NETWORK_MOBILE;
                    types[1] = networkInfo.getSubtypeName();
                }
            }
        } else {
            // unknown network type

            types[0] = UNKNOWN_VALUE;
        }
        return types;
    }

    /**
     * 判断Wi-fi是否连接
     * 
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // Inherits getNetworkTypes' permission check: without ACCESS_NETWORK_STATE this is false
        // even on Wi-Fi.
        if (NETWORK_WIFI.equals(getNetworkTypes(context)[0])) {
            return true;
        }
        return false;
    }

    /**
     * 判断网络是否可用
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // isActive starts true and keeps that value if any exception is thrown, so a failed query
        // reads as connected. Only a null or non-connecting active network gives false.
        boolean isActive = true;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                // 存在活动网络，检查是否已连接或正在连接
                isActive = networkInfo.isConnectedOrConnecting();
            } else {
                // 没有激活网络
                isActive = false;
            }
        } catch (Exception e) {
            // 出现异常时假定网络可用
        }
        return isActive;
    }

    /**
     * 判断网络是否可用，需要判断是否有ACCESS_NETWORK_STATE权限
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // Puts the permission check in front of isNetworkConnected, so a missing
        // ACCESS_NETWORK_STATE yields false instead of that method's default of true.
        if (!DeviceUtils
                .hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return false;
        }
        return isNetworkConnected(context);
    }

    /**
     * 判断手机是否安装SD卡
     * 
     * @return
     */
    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 根据getSystemService方法获取mac地址
     * 
     * @param context
     * @return
     */
    public static String getMacAddress2(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // With ACCESS_WIFI_STATE granted, returns whatever the connection info reports as the
            // MAC address. A missing permission, or any exception such as one from a null
            // WifiManager, is logged and gives "".
            if (PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(
                    Manifest.permission.ACCESS_WIFI_STATE, context.getPackageName())) {
                final WifiInfo connInfo = wifi.getConnectionInfo();
                final String macAddress = connInfo.getMacAddress();
                return macAddress;
            } else {
                CommLogger.error(TAG, "Could not get mac address."
                        + "[no permission android.permission.ACCESS_WIFI_STATE");
            }
        } catch (Exception e) {
            CommLogger.error(TAG, "Could not get mac address." + e.toString());
        }
        return "";

    }

    /**
     * 根据application的名称获取包名
     * 
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        String packageName = context.getPackageName();

        return packageName;
    }

    /**
     * 返回屏幕尺寸
     * 
     * @param context
     * @return
     */
    public static Point getScreenSize(Context context) {
        // Raw display metrics in pixels for the current configuration.
        Point size = new Point();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        size.x = dm.widthPixels;
        size.y = dm.heightPixels;
        return size;
    }

    /**
     * dp转化px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue){
        // Adding 0.5 before the cast rounds to the nearest pixel: 7dp at density 1.5 gives
        // (int)(10.5 + 0.5) = 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
