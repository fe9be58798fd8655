/*
 * Works out the requested wallpaper size from the screen metrics and hands the bitmap to
 * WallpaperManager. save only forwards to setWallpaper, and one shared instance is used.
 */
package com.norvania.androidwallpaper.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * Sets a bitmap as the system wallpaper, either one screen wide or as a rolling wallpaper that
 * keeps the bitmap's full width.
 */
public class WallpaperSaver {

    private static final WallpaperSaver instance = new WallpaperSaver();

    public static WallpaperSaver getInstance() {
        return instance;
    }

    /**
     * Saves the bitmap as the wallpaper; name is not used by the system wallpaper.
     */
    public void save(Context context, Bitmap bitmap, String name, boolean rolling) throws IOException {
        setWallpaper(context, bitmap, name, rolling);
    }

    /**
     * A rolling wallpaper asks for the bitmap's width at screen height (for example 2160x1920
     * for a 1080x1920 screen and a 9:8 bitmap); a single one asks for the screen size.
     */
    public void setWallpaper(Context context, Bitmap bitmap, String name, boolean rolling) throws IOException {
        WallpaperManager manager = WallpaperManager.getInstance(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        // The long cast keeps width times height from overflowing int. A zero-height bitmap skips
        // the division and falls back to the screen width.
        int width = rolling && bitmap.getHeight() > 0
                ? (int) ((long) bitmap.getWidth() * height / bitmap.getHeight())
                : metrics.widthPixels;
        // Never below the screen width: an 800x1600 bitmap on a 1080x1920 screen gives
        // 800*1920/1600 = 960, which is raised to 1080.
        manager.suggestDesiredDimensions(Math.max(width, metrics.widthPixels), height);
        manager.setBitmap(bitmap);
    }
}
