// Stand-in for the TalkingData analytics SDK: records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {

    public static void init(Context context) {
    }

    /**
     * No crash handler is installed here, while the real SDK installs one when this is enabled.
     */
    public static void setReportUncaughtExceptions(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> values) {
    }
}
