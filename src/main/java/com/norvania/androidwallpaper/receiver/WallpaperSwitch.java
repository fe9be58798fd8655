/*
 * Backs a home-screen shortcut with no interface. On creation it sends the alarm broadcast with
 * the shortcut flag to WallpaperSwitchRecevier, then finishes at once.
 */
package com.norvania.androidwallpaper.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 桌面快捷方式点击事件接收
 */
public class WallpaperSwitch extends Activity {
    public final static String EXTRA_SHORTCUT = "shortcut";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendSwitchBroadcast();
        finish();
    }

    /**
     * 手动发送广播
     */
    private void sendSwitchBroadcast() {
        // The explicit class targets WallpaperSwitchRecevier directly, but the action must still
        // match the string that receiver checks, or it does nothing.
        Intent intent1 = new Intent(WallpaperSwitch.this, WallpaperSwitchRecevier.class);
        intent1.setAction("com.norvania.androidwallpaper.alarms.broadcasts.alarm");
        intent1.putExtra(EXTRA_SHORTCUT, true);
        sendBroadcast(intent1);
    }
}
