package com.norvania.androidwallpaper;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import stubserver.WallpaperServer;

/** Points the app at the replacement servers and runs the main looper until a condition holds. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startServers() {
        String base = WallpaperServer.start();
        System.setProperty("wallpaper.api.url", base);
        System.setProperty("community.api.url", base.replace("/index.php/4/", "/community/"));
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
