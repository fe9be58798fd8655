/*
 * Static entry point for switching the launcher's theme. A ThemeConfig, stored by setConfig or
 * created with defaults on first read, decides whether switchTheme opens the launcher activity
 * directly with the theme path or sends an install broadcast. If the launcher is not installed, a
 * confirm dialog is shown whose confirm button starts a DownloadTask for it. The class also opens
 * a market page and stores a "show download hint" flag in shared preferences.
 */
package com.nd.hilauncherdev.shop.api6;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.commonview.ConfirmDialog;
import com.nd.hilauncherdev.hitheme.R;

/**
 * 主题切换接口：
 * 通过ThemeApi.setConfig()设置配置项
 * 通过ThemeApi.switchTheme()来切换主题
 */

public class ThemeApi {
    public static final String LOG_TAG = "BdLauncherExThemeApi";
    public static final String LAUNCHER_PACKAGE = "com.nd.android.pandahome2";
    public static final String LAUNCHER_ACTIVITY = "com.nd.hilauncherdev.launcher.Launcher";
    public static final String PREFS_NAME = "themeshopdataprefs";
    public static final String KEY_DOWNLOAD_HIT = "isdownthemehit";


    /**
     * One configuration shared by all callers. It stays null until setConfig is called or a getter
     * creates the default.
     */
    private static ThemeConfig config = null;

    /**
     * Static so the anonymous listeners can reach the dialog to dismiss it. Each failed launcher
     * check replaces it.
     */
    private static ConfirmDialog dialog;


    public static String INSTALL_THEME_ACTION = "com.nd.android.pandadesktop2.install_theme";


    private static Intent buildInstallIntent(String themePath, String resultReceiver) {
        Intent intent = null;

        intent = new Intent();
        intent.setAction(INSTALL_THEME_ACTION);
        intent.putExtra("path", themePath);
        intent.putExtra("type", "1");
        // Lets receivers in an app that is in the stopped state still get the broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        return intent;
    }

    private static void startLauncherWithTheme(Context context, String themePath, String serverThemeId) {
        Intent intent = new Intent();
        intent.setClassName(LAUNCHER_PACKAGE, LAUNCHER_ACTIVITY);
        // The theme path is sent with the prefix "aptpath:". FLAG_ACTIVITY_NEW_TASK is needed
        // because the context may not be an Activity.
        intent.putExtra("from", "aptpath:" + themePath);
        intent.putExtra("serverThemeID", serverThemeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * 用于设置主题切换需要的配置项
     */
    public static void setConfig(Context context, ThemeConfig config) {
        // Replaces the configuration for all later calls. If null is passed, ensureConfig creates
        // a default one on the next read.
        ThemeApi.config = config;
    }

    /**
     * 获取配置中的信息
     */
    public static String getMessage() {
        ensureConfig();
        return config.getMessage();
    }


    /**
     * 获取配置中的状态标记
     */
    public static boolean getEnabled() {
        ensureConfig();
        return config.getEnabled();
    }

    /**
     * 获取配置中的详细日志标记
     */
    public static boolean getVerbose() {
        ensureConfig();
        return config.getVerbose();
    }

    /**
     * 获取配置中的showLog标记，为true时直接启动桌面切换主题，否则发送安装主题广播
     */
    public static boolean getShowLog() {
        ensureConfig();
        return config.getShowLog();
    }

    /**
     * 确保配置信息对象有效性，如果无效建立并设置缺省的配置信息
     */
    private static void ensureConfig() {
        if (config == null) {
            // Uses ThemeConfig's defaults. Its showLog is true, so switchTheme opens the launcher
            // activity directly.
            config = new ThemeConfig();
            Log.e(LOG_TAG, "未设置配置信息启用默认调试配置");
        }
    }

    /**
     * 设置桌面主题切换
     */
    public static void switchTheme(Context context, String themePath, String serverThemeId) {
        try {
            // 桌面是否安装?
            if (checkLauncherInstalled(context)) {
                if (getShowLog()) {
                    startLauncherWithTheme(context, themePath, serverThemeId);
                } else {
                    Toast.makeText(context, "桌面主题切换中", Toast.LENGTH_SHORT).show();
                    context.sendBroadcast(buildInstallIntent(themePath, ""));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查是否安装Launcher
     */
    public static boolean checkLauncherInstalled(final Context context) {
        // Returns false at once while the dialog is open. The caller does not wait for the user's
        // choice.
        if (!com.nd.hilauncherdev.util.ApkUtils.isAppInstalled(context, LAUNCHER_PACKAGE)) {
            // 没有安装桌面就提示先安装桌面
            dialog = new ConfirmDialog(context, context.getString(R.string.common_dialog_install_91launcher_tips),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts a download that is not silent, so progress notifications and
                            // the install prompt both appear.
                            startThemeDownload(context, false);

                            dialog.dismiss();

                        }
                    }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

            return false;
        } else {
            return true;
        }
    }

    /**
     * 启动后台下载流程
     * @param silent 是否静默，不产生任何提示，也不安装
     */
    public static void startThemeDownload(Context context, boolean silent) {
        // Set even when a download is already running, because the flag is static and that task
        // reads it too.
        DownloadTask.silent = silent;
        if (!DownloadTask.downloading) {
            new DownloadTask(context, com.nd.hilauncherdev.shop.api6.net.ThemeApi.DEFAULT_DOWNLOAD_URL).start();
        }
    }

    public static void openMarket(Context context, String packageName) {
        try {
            // If one particular app-store package is installed, its URL handler activity is
            // targeted with an auto-download extra. Otherwise a plain market intent is sent for
            // the system to resolve. An exception, such as no app to handle it, is logged.
            if (com.nd.hilauncherdev.util.ApkUtils.isAppInstalled(context, "com.baidu.appsearch")) {
                String url1 = "market://details?id=" + packageName;
                Intent intent1 = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url1));
                intent1.setClassName("com.baidu.appsearch",
                        "com.baidu.appsearch.UrlHandlerActivity");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("AUTODOWNLOAD", true);
                context.startActivity(intent1);
            } else {
                String url = "market://details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否弹出下载提示
     */
    public static boolean isDownloadHit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // Defaults to true when the key has never been saved. Mode 0 is private mode.
        return prefs.getBoolean(KEY_DOWNLOAD_HIT, true);
    }

    /**
     * 设置是否弹出下载提示
     */
    public static void setDownloadHit(Context context, boolean isHit) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_DOWNLOAD_HIT, isHit);
        // commit writes to storage before returning.
        editor.commit();
    }

}
