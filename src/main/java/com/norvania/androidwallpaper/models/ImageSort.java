/*
 * Wallpaper category with an id, a name and an image url read from img_url.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

/**
 * 壁纸分类bean
 */
public class ImageSort {

    public int id;//分类id
    public String title;//分类名称
    @SerializedName("img_url")
    public String imgUrl;//分类图片地址
}
