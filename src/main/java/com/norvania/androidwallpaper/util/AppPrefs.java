/*
 * Reads and writes app settings in two private SharedPreferences files. Most values live in the
 * file named by PREFERENCE_NAME, while the replacement ad's three strings live in
 * ADVERTISEMENT_PREFERENCE_NAME. Each setter returns early on a null Context; otherwise it writes
 * one key, or one ad, and commits synchronously. Each getter returns a fixed fallback for a null
 * Context, and otherwise the stored value or a per-key default. The null-Context fallback matches
 * the unset-key default except in isNetworkingTips and isPushMessage. Integer flags for app
 * recommendation and theme read back as booleans that are true only for the value 1.
 */
package com.norvania.androidwallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvania.androidwallpaper.models.Ad;

public class AppPrefs {
    /**
     * Name of the main preferences file; every key below except the ad keys is stored in it, so
     * renaming it loses all of those values on existing installs.
     */
    private static final String PREFERENCE_NAME = "wallpaper_pref";
    private static final String KEYWORD_TIME_KEY = "keyword_time";
    private static final String CATEGORY_TIME_KEY = "category_time";
    private static final String FIRST_KEY = "first";
    private static final String SWITCH_STATUS_KEY = "switch_status";
    private static final String NETWORKING_TIPS_KEY = "networking_tips";
    private static final String PUSH_MESSAGE_KEY = "push_message";
    private static final String LIKE_DOWNLOAD_KEY = "likedownload";
    private static final String BAIDU_AD_KEY = "baidu_ad";
    private static final String FIRST_IMAGE_LIST_KEY = "first_imagelist";
    private static final String FIRST_SHOW_ROUND_BUTTON_KEY = "first_show_round_button";
    private static final String REPLACEMENT_WAY_KEY = "replacement_way";
    private static final String REPLACEMENT_TIME_KEY = "replacement_time";
    private static final String AD_PIC_KEY = "ad_pic";
    private static final String AD_LINK_KEY = "ad_link";

    private static final String APP_RECOMMEND_KEY = "app_recomment";
    private static final String THEME_KEY = "theme";

    /**
     * Separate preferences file used only by getReplacementAd and setReplacementAd for the three
     * ad strings.
     */
    public static final String ADVERTISEMENT_PREFERENCE_NAME = "PREFERENCE_ADVERTISEMENT_NAME";
    /**
     * These key strings identify data already saved on devices; changing a string value, not just
     * the constant name, makes earlier data unreadable.
     */
    public static final String AD_IMAGE_URL_KEY = "REPLACEMENT_AD_IMAGEE_URL";
    public static final String AD_TITLE_KEY = "REPLACEMENT_AD_TITLE";
    public static final String AD_URL_KEY = "REPLACEMENT_AD_URL";

    /**
     * data is unboxed for putLong, so a null Long throws NullPointerException even when the
     * Context is valid.
     */
    public static void setKeywordTime(Context context, Long data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEYWORD_TIME_KEY, data);
        // commit writes to disk before returning, on the calling thread; its boolean success
        // result is not checked.
        editor.commit();
    }

    public static Long getKeywordTime(Context context) {
        // Returns 0 both for a null Context and for a never-written key, so callers cannot tell
        // either case from a stored 0.
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(KEYWORD_TIME_KEY, 0l) : 0l;
    }


    /**
     * Same pattern as setKeywordTime: a null Long throws on unboxing.
     */
    public static void setCategoryTime(Context context, Long data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(CATEGORY_TIME_KEY, data);
        editor.commit();
    }

    public static Long getCategoryTime(Context context) {
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(CATEGORY_TIME_KEY, 0l) : 0l;
    }

    public static void setFirst(Context context, boolean flag) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(FIRST_KEY, flag);
        editor.commit();
    }

    /**
     * Reads true until setFirst(context, false) has been committed; a null Context also reads as
     * true.
     */
    public static boolean isFirst(Context context) {
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(FIRST_KEY, true) : true;
    }

    /**
     * Only ever writes false, and no method in this class writes true back, so once marked,
     * isFirstImageList returns false from then on.
     */
    public static void markFirstImageListShown(Context context) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(FIRST_IMAGE_LIST_KEY, false);
        editor.commit();
    }

    /**
     * One-way marker like markFirstImageListShown, read back by isFirstShowRoundButton.
     */
    public static void markFirstShowRoundButtonShown(Context context) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(FIRST_SHOW_ROUND_BUTTON_KEY, false);
        editor.commit();
    }

    public static boolean isFirstImageList(Context context){
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(FIRST_IMAGE_LIST_KEY, true) : true;
    }

    public static boolean isFirstShowRoundButton(Context context){
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(FIRST_SHOW_ROUND_BUTTON_KEY, true) : true;
    }


    /**
     * Any stored int is returned as is; 0 stands for both a null Context and an unset key.
     */
    public static int getReplacementWay(Context context){
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(REPLACEMENT_WAY_KEY,0) : 0;
    }

    /**
     * Accepts any int without range checks; getReplacementWay returns it unchanged.
     */
    public static void setReplacementWay(Context context,int way){
        if(context == null){
            return ;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(REPLACEMENT_WAY_KEY,way);
        editor.commit();
    }

    public static void setSwitchStatus(Context context, boolean data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SWITCH_STATUS_KEY, data);
        editor.commit();
    }

    /**
     * false for a null Context, an unset key or a stored false.
     */
    public static boolean getSwitchStatus(Context context) {
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(SWITCH_STATUS_KEY, false) : false;
    }

    /**
     * Default is 5 * 60 * 1000 = 300000 for both a null Context and an unset key; the int product
     * is widened to long, and a stored value replaces it entirely.
     */
    public static long getReplacementTime(Context context){
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(REPLACEMENT_TIME_KEY, 5 * 60 * 1000) : 5 * 60 * 1000;
    }

    public static void setReplacementTime(Context context,long time){
        if(context == null){
            return ;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(REPLACEMENT_TIME_KEY,time);
        editor.commit();
    }

    public static void setNetworkingTips(Context context, boolean data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(NETWORKING_TIPS_KEY, data);
        editor.commit();
    }

    /**
     * Falls back to false for a null Context but true for an unset key, so the same unset
     * preference reads differently depending on whether a Context is supplied.
     */
    public static boolean isNetworkingTips(Context context) {
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(NETWORKING_TIPS_KEY, true) : false;
    }

    public static void setPushMessage(Context context, boolean data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PUSH_MESSAGE_KEY, data);
        editor.commit();
    }

    /**
     * Same split fallback as isNetworkingTips: false without a Context, true when never set.
     */
    public static boolean isPushMessage(Context context) {
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(PUSH_MESSAGE_KEY, true) : false;
    }

    public static void setLikeDownload(Context context, boolean data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(LIKE_DOWNLOAD_KEY, data);
        editor.commit();
    }

    /**
     * Both this flag and the one read by isBaiduAd default to false when unset or when the Context
     * is null.
     */
    public static boolean isLikeDownload(Context context) {
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(LIKE_DOWNLOAD_KEY, false) : false;
    }

    public static boolean isBaiduAd(Context context){
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(BAIDU_AD_KEY, false) : false;
    }

    public static void setBaiduAd(Context context, boolean data) {
        if (context == null)
            return;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(BAIDU_AD_KEY, data);
        editor.commit();
    }

    /**
     * An empty string stands for both a null Context and an unset key; getAdLink follows the same
     * rule.
     */
    public static String getAdPic(Context context){
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(AD_PIC_KEY,"") : "";
    }

    public static void setAdPic(Context context,String pic){
        if(context == null){
            return ;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(AD_PIC_KEY,pic);
        editor.commit();
    }

    public static String getAdLink(Context context){
        return context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(AD_LINK_KEY,"") : "";
    }

    public static void setAdLink(Context context,String link){
        if(context == null){
            return ;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(AD_LINK_KEY,link);
        editor.commit();
    }

    /**
     * Always returns a fresh Ad. With a null Context its three fields keep whatever Ad's
     * constructor sets; otherwise each unset key reads as an empty string.
     */
    public static Ad getReplacementAd(Context context){
        Ad ad = new Ad();
        if(context != null){
            SharedPreferences prefs = context.getSharedPreferences(ADVERTISEMENT_PREFERENCE_NAME, Context.MODE_PRIVATE);
            ad.imgUrl = prefs.getString(AD_IMAGE_URL_KEY, "");
            ad.title = prefs.getString(AD_TITLE_KEY,"");
            ad.url = prefs.getString(AD_URL_KEY,"");
        }
        return ad;
    }

    //设置更换壁纸的广告
    public static void setReplacementAd(Context context,Ad ad){
        // A null ad throws NullPointerException on the first field read. All three strings go
        // through one editor and a single commit, so they are written as one batch.
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(ADVERTISEMENT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(AD_IMAGE_URL_KEY, ad.imgUrl);
        editor.putString(AD_TITLE_KEY,ad.title);
        editor.putString(AD_URL_KEY,ad.url);
        editor.commit();
    }

    /**
     * Stores a raw int, but isAppRecommend treats only 1 as enabled; for example, storing 2 reads
     * back as false.
     */
    public static void setAppRecommend(Context context, int data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(APP_RECOMMEND_KEY, data);
        editor.commit();
    }


    public static void setTheme(Context context, int data) {
        if (context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(THEME_KEY, data);
        editor.commit();
    }


    /**
     * Only a stored 1 yields true. 0, any other int, an unset key and a null Context all yield
     * false; setAppRecommend(ctx, 1) followed by isAppRecommend(ctx) returns true.
     */
    public static boolean isAppRecommend(Context context) {
        int nightMode =  context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(APP_RECOMMEND_KEY,0) : 0;
        if(nightMode == 1){
            return true;
        }

        return false;
    }

    /**
     * Same rule as isAppRecommend applied to THEME_KEY: true only for a stored 1.
     */
    public static boolean isTheme(Context context) {
        int nightMode =  context != null ? context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(THEME_KEY,0) : 0;
        if(nightMode == 1){
            return true;
        }

        return false;
    }
}
