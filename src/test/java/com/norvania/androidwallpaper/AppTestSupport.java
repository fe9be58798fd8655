package com.norvania.androidwallpaper;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import stubserver.WallpaperServer;

/** Points the app at the replacement servers and runs the main looper until a condition holds. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startServers() {
        System.setProperty("wallpaper.api.url", WallpaperServer.start());
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }
}
