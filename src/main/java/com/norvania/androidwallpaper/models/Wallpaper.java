/*
 * One picture returned by requestRandPic or requestPicByPixel: its pid, sized URL, original URL
 * and feed id.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wallpaper implements Serializable {
    @SerializedName("pid") public int pid;
    @SerializedName("pic_url") public String pixelPicUrl;
    @SerializedName("orgin_url") public String orginUrl;
    @SerializedName("feed_id") public String feedId;
}
