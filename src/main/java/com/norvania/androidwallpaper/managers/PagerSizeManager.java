/*
 * Stores one integer per PagerColumn in the private "pager_size" preferences, keyed by the
 * constant's name. Everything goes through a single shared instance, and onLogout wipes all the
 * values at once.
 */
package com.norvania.androidwallpaper.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Item counts shown in the pager tab titles, one per column, kept in preferences.
 */
public class PagerSizeManager {

    private static final String PREFERENCE_NAME = "pager_size";

    public enum PagerColumn {
        /**
         * Each constant's name() is its preference key, so renaming a constant loses its stored
         * count.
         */
        ALBUM_LIKE, ALBUM_CREATER, ALBUM_OTHER, ATTENTION, ATTENTION_OTHER, FANS, FANS_OTHER,
        MESSAGES, WALLPAGER_OTHER, DOWNLOADED_WALLPAGER, LIKE_WALLPAGER, EXCLUSIVE, NEWEST, HOTTEST,
        INFORMAITON
    }

    private static final PagerSizeManager instance = new PagerSizeManager();

    public static PagerSizeManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public void setSize(Context context, PagerColumn column, int size) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs(context).edit().putInt(column.name(), size).apply();
    }

    public int getSize(Context context, PagerColumn column) {
        // A column that was never set reads as 0.
        return prefs(context).getInt(column.name(), 0);
    }

    public int getPagerSize(Context context, PagerColumn column) {
        // Returns the same value as getSize.
        return getSize(context, column);
    }

    /**
     * The counts belong to the logged-in user, so logging out clears them all.
     */
    public void onLogout(Context context) {
        prefs(context).edit().clear().apply();
    }
}
