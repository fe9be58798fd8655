/*
 * Fills the shared device identifiers in CommonConstants. DEFAULT_SECRET and DEFAULT_TOKEN are
 * first restored from the "config" preferences. An empty token is then filled from the Wi-Fi MAC
 * address. An empty secret is looked up on a new background thread, using the advertising id when
 * Play services is usable and otherwise the getImei chain, and that thread then writes both values
 * back. DEFAULT_UID is set to the current network kind on every call.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.constants.CommonConstants;

/**
 * 负责获取设备的唯一标识的类，会选择多种方式去获取设备的唯一标识。
 * 
 */
public final class DeviceIdHelper {

    /**
     * Only the secret lookup is deferred, so DEFAULT_SECRET can still be empty when this returns.
     */
    public static void initDeviceId(Context context) {
        SharedPreferences preferences = PrefsUtils.getPreferences(context, "config");
        // Both values are restored only when the imei key exists; saveDeviceIds writes the two
        // together each time.
        if (preferences.contains("imei")) {
            CommonConstants.DEFAULT_SECRET = preferences.getString("imei", "");
            CommonConstants.DEFAULT_TOKEN = preferences.getString("mac", "");
        }

        if (TextUtils.isEmpty(CommonConstants.DEFAULT_TOKEN)) {
            CommonConstants.DEFAULT_TOKEN = DeviceUtils.getMacAddress2(context);
        }
        
        if (TextUtils.isEmpty(CommonConstants.DEFAULT_SECRET)) {
            fetchAdvertisingIdAsync(context);
        }
        CommonConstants.DEFAULT_UID = DeviceUtils.getNetworkTypes(context)[0];
    }

    private static void fetchAdvertisingIdAsync(final Context context) {
    	new Thread() {

    		@Override
    		public void run() {
    			String imei = "";
                if (DeviceUtils.isGooglePlayServiceAvailable(context)) {
                	CommLogger.debug("", "#### 含有Google play service.");
                    imei = DeviceUtils.getAdvertisingId(context);
                }

                if (TextUtils.isEmpty(imei)) {
                	CommLogger.debug("", "### no Advertising Id");
                    imei = DeviceUtils.getImei(context);
                }
                CommonConstants.DEFAULT_SECRET = imei;

                saveDeviceIds(context);
    		}
    	}.start();
    	
       
    }

    private static void saveDeviceIds(Context context) {
        SharedPreferences pref = PrefsUtils.getPreferences(context, "config");
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("imei", CommonConstants.DEFAULT_SECRET);
        editor.putString("mac", CommonConstants.DEFAULT_TOKEN);
        editor.commit();
    }
}
