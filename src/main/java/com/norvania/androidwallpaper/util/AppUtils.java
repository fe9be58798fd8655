/*
 * Static helpers with no shared state. They open links, check strings and equality, query the
 * screen, versions and installed packages, test for the foreground, subtract image lists and add a
 * launcher shortcut that starts WallpaperSwitch.
 */
package com.norvania.androidwallpaper.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.receiver.WallpaperSwitch;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Opens the url in the browser; an empty url or one no app can open does nothing.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs a new task, otherwise
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String trimString(String s) {
        // Null stays null instead of throwing.
        return s == null ? null : s.trim();
    }

    public static boolean equalsSafe(Object a, Object b) {
        // Two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when this app's process is in the foreground.
     */
    public static boolean isTopActivityOwnApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The system can return null here; that case counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Finds this process by its pid. Any other importance, such as visible or service,
            // counts as not in the foreground.
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static int dipToPx(Context context, float dip) {
        // The result is truncated toward zero. Example: 3dp at density 1.5 is 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The images of source that are not in removed (Image equality is by pid).
     */
    public static List<Image> subtractImages(List<Image> source, List<Image> removed) {
        // Always a new list, so source itself never changes; a null source throws.
        List<Image> result = new ArrayList<>(source);
        if (removed != null) {
            // removeAll drops every element that equals any element of removed, including
            // duplicates.
            result.removeAll(removed);
        }
        return result;
    }

    public static void hideKeyboard(Context context, View view) {
        KeyboardUtils.hideKeyboard(context, view);
    }

    /**
     * Puts a launcher shortcut that switches the wallpaper (WallpaperSwitch) on the home screen.
     */
    public static void createDesktopShortcut(Context context) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setComponent(new ComponentName(context, WallpaperSwitch.class));
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // The shortcut is labelled with the app's own label.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        int icon = context.getApplicationInfo().icon;
        // An icon of 0 means the app has no icon resource, so no icon extra is sent.
        if (icon != 0) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, icon));
        }
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // Asks the launcher not to add a second copy of a shortcut that already exists.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }

    /**
     * The installed version code (versionCode true) or version name, as text; "0" when unknown.
     */
    public static String getAppVersion(Context context, boolean versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The version name comes from the manifest and can be null if it is not set there.
            return versionCode ? String.valueOf(info.versionCode) : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for the basic package info; getting it at all means the package is
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
