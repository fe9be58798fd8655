/*
 * Thin static gateway to the TCAgent analytics SDK. init and setReportUncaughtExceptions pass
 * straight through to the SDK. Lifecycle, page and custom-event calls are forwarded only while the
 * shared enabled flag is true. Lifecycle and page calls also drop a null Activity before it
 * reaches the SDK, but event calls pass their Context on unchecked.
 */
package com.norvania.androidwallpaper.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class AnalyticsHelper {

    /**
     * Package-visible switch read by every tracking method. init and setReportUncaughtExceptions
     * ignore it, so clearing it stops lifecycle, page and event reports but does not stop SDK
     * setup.
     */
    static boolean enabled = true;

    public static void onActivityResume(Activity context){
        if (context != null) {
            if (enabled) TCAgent.onResume(context);
        }
    }

    public static void onActivityPause(Activity context) {
        if (context != null) {
            if (enabled) TCAgent.onPause(context);
        }
    }

    public static void onPageStart(Activity context, String page) {
        if (context != null) {
            if (enabled) TCAgent.onPageStart(context, page);
        }
    }

    public static void onPageEnd(Activity context, String page) {
        if (context != null) {
            if (enabled) TCAgent.onPageEnd(context, page);
        }
    }

    /**
     * Unlike the tracking methods, this is neither null-checked nor gated by enabled, so it always
     * reaches TCAgent.
     */
    public static void init(Application context){
        TCAgent.init(context);
    }

    public static void setReportUncaughtExceptions(boolean enable){
        TCAgent.setReportUncaughtExceptions(enable);
    }

    /**
     * 封装自定义事件（键值对&标签）
     *
     * @param context     Android Context
     * @param eventId   Event Id
     * @param label Label
     * @param valueName Key-value pairs
     */
    public static void trackEventWithParams(Context context, String eventId, String label, HashMap<String, String> valueName) {
        // Context and the map go to the SDK as given, with no null check here.
        if (enabled) TCAgent.onEvent(context, eventId, label, valueName);
    }

    /**
     * 封装自定义事件（标签）
     *
     * @param context   Android Context
     * @param eventId Event Id
     * @param label Label
     */
    public static void trackEventWithLabel(Context context, String eventId, String label) {
        if (enabled) TCAgent.onEvent(context, eventId, label);
    }

    /**
     * 封装自定义事件
     *
     * @param context Android Context
     * @param eventId Event Id
     */
    public static void trackEvent(Context context, String eventId) {
        if (enabled) {
            TCAgent.onEvent(context, eventId);
        }
    }
}
