/*
 * APK helpers: an installed-package check delegated to DownloadTask, a parse check on an archive
 * file, and an install prompt for a file path.
 */
package com.nd.hilauncherdev.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.shop.api6.DownloadTask;

import java.io.File;

public class ApkUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return DownloadTask.isAppInstalled(context, packageName);
    }

    /**
     * 文件是否为可解析的apk
     */
    public static boolean isValidApk(Context context, String path) {
        try {
            // getPackageArchiveInfo returns null for a file that cannot be parsed as a package;
            // any exception is likewise reported as false.
            return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI with the package-archive MIME type opens the system installer, and NEW_TASK
        // lets a non-Activity context start it.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
