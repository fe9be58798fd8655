/*
 * Serializable ad settings whose JSON keys showBaiduAd, ad_link and url_img map onto state,
 * adLinks and imgUrl.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdBean implements Serializable {
    // 百度广告状态
    @SerializedName("showBaiduAd")
    public String state;
    // 广告链接跳转地址
    @SerializedName("ad_link")
    public String adLinks;
    // 广告图片
    @SerializedName("url_img")
    public String imgUrl;
}
