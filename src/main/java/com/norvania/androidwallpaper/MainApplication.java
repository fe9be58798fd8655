/*
 * Application class named in the manifest. On start it stores the application context in
 * appContext, writes the screen's pixel size to AppConstants and initialises AnalyticsHelper.
 */
package com.norvania.androidwallpaper;

import android.app.Application;
import android.content.Context;

import com.norvania.androidwallpaper.constants.AppConstants;
import com.norvania.androidwallpaper.util.AnalyticsHelper;

/**
 * The manifest's application class; keeps the application context for code that has none.
 */
public class MainApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Code that reads appContext before this point gets null.
        appContext = getApplicationContext();
        // The screen's pixel size, which WallpaperSwitchRecevier asks the server for.
        AppConstants.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        // Both sizes are read in the orientation the device has at startup.
        AppConstants.SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        AnalyticsHelper.init(this);
    }
}
