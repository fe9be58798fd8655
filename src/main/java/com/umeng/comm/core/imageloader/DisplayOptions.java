/*
 * Holds per-image placeholder settings for the image loader: a loading drawable, an error
 * drawable, a fallback decode size and a reload flag, set through chainable setters. Four shared
 * presets (male, female, not-found, topic) are built by initPresets from drawables looked up by
 * name, and the static getters return null until that method has run. ImageLoader takes the
 * not-found preset as its error fallback when it is constructed.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;

public class DisplayOptions {
    private static DisplayOptions maleOptions = null;
    private static DisplayOptions femaleOptions = null;
    private static DisplayOptions notFoundOptions = null;
    private static DisplayOptions topicOptions = null;
    /**
     * Used as the decode target size by ImageTask when the view has not been measured yet.
     */
    public Point fallbackSize = new Point(250, 250);
    public static Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    public int loadingResId;
    public int errorResId;
    public boolean forceReload = false;

    public DisplayOptions setLoadingRes(int loadingRes) {
        this.loadingResId = loadingRes;
        return this;
    }

    public DisplayOptions setErrorRes(int errorRes) {
        this.errorResId = errorRes;
        return this;
    }

    public static void initPresets() {
        maleOptions = new DisplayOptions();
        int resId = ResFinder.find(ResFinder.ResType.DRAWABLE, "umeng_comm_male");
        maleOptions.setLoadingRes(resId).setErrorRes(resId);

        femaleOptions = new DisplayOptions();
        resId = ResFinder.find(ResFinder.ResType.DRAWABLE, "umeng_comm_female");
        femaleOptions.setLoadingRes(resId).setErrorRes(resId);

        notFoundOptions = new DisplayOptions();
        resId = ResFinder.find(ResFinder.ResType.DRAWABLE, "umeng_comm_not_found");
        notFoundOptions.setLoadingRes(resId).setErrorRes(resId);
        
        topicOptions = new DisplayOptions();
        topicOptions.setLoadingRes(ResFinder.find(ResFinder.ResType.DRAWABLE, "umeng_comm_topic_icon"))
                .setErrorRes(ResFinder.find(ResFinder.ResType.DRAWABLE, "umeng_comm_topic_icon"));
    }

    public static DisplayOptions getNotFoundOptions() {
        return notFoundOptions;
    }
    
    /**
     * Any value other than MALE, including null, yields the female preset.
     */
    public static DisplayOptions forGender(CommUser.Gender gender) {
        return gender == CommUser.Gender.MALE ? maleOptions : femaleOptions;
    }
    
    public static DisplayOptions getTopicOptions() {
        return topicOptions;
    }
}
