/*
 * Schedules and cancels a repeating wake-up alarm that sends a broadcast with alarmAction. Both
 * methods rebuild the same PendingIntent, which is how cancelAlarm matches the alarm that
 * scheduleRepeating registered.
 */
package com.norvania.androidwallpaper.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 闹钟设置帮助工具类
 */
public class AlarmHelper {

    /**
     * 闹钟广播ACTION
     */
    public static final String alarmAction = "com.norvania.androidwallpaper.alarms.broadcasts.alarm";

    /**
     * 重复闹钟
     */
    public static void scheduleRepeating(Context context, long intervalMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Uses the elapsed-realtime clock starting now, so the first broadcast fires at once and
        // then every intervalMillis. The WAKEUP type wakes a sleeping device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                intervalMillis, buildAlarmIntent(context));
    }

    /**
     * 取消闹钟
     */
    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(buildAlarmIntent(context));
    }

    /**
     * Uses the same action and request code 0 on every call, so cancel can match the alarm already
     * set.
     */
    private static PendingIntent buildAlarmIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(alarmAction);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
