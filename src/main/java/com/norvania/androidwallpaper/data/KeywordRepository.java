/*
 * Reads and writes two serialized lists through SerializeUtils. One holds the hot keywords, whose
 * save time is kept in AppPrefs so they expire. The other holds the search history as plain
 * strings.
 */
package com.norvania.androidwallpaper.data;

import android.content.Context;

import com.norvania.androidwallpaper.constants.AppConstants;
import com.norvania.androidwallpaper.models.Keyword;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.SerializeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot keywords and the search history, kept in the search files of AppConstants.
 */
public class KeywordRepository {

    /**
     * The stored hot keywords, or null when none were saved.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Keyword> getKeywords(Context context) {
        return (ArrayList<Keyword>) SerializeUtils.loadObject(AppConstants.SEARCH_KEYWORD_FILE);
    }

    /**
     * The stored hot keywords while they are less than a day old (AppPrefs keyword time), else
     * null so the caller loads them again.
     */
    public static List<Keyword> getHotKeywords(Context context) {
        // Example: a list saved 25 hours ago is older than ONE_DAY_MS, so null is returned. A list
        // exactly ONE_DAY_MS old still counts as fresh, because the test is strictly greater.
        if (System.currentTimeMillis() - AppPrefs.getKeywordTime(context) > AppConstants.ONE_DAY_MS) {
            return null;
        }
        // Even while the time is fresh, this can return null if the file holds nothing.
        return getKeywords(context);
    }

    public static void saveHotKeywords(Context context, List<Keyword> keywords) {
        // A null list leaves both the saved file and its time unchanged.
        if (keywords != null) {
            // Copied into an ArrayList so the stored object matches the ArrayList cast in
            // getKeywords.
            SerializeUtils.saveObject(AppConstants.SEARCH_KEYWORD_FILE, new ArrayList<>(keywords));
            AppPrefs.setKeywordTime(context, System.currentTimeMillis());
        }
    }

    /**
     * The saved search terms, oldest first; an empty list when none were saved.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getHistory() {
        List<String> history = (List<String>) SerializeUtils.loadObject(AppConstants.SEARCH_HISTORY_FILE);
        return history != null ? history : new ArrayList<String>();
    }

    public static void saveHistory(List<String> history) {
        // Stored as an ArrayList copy. A null history throws here, inside the ArrayList
        // constructor.
        SerializeUtils.saveObject(AppConstants.SEARCH_HISTORY_FILE, new ArrayList<>(history));
    }
}
