/*
 * Search keyword with a picture pid and an image url, mapped from the keys pid, word and img_url.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Keyword implements Serializable{

    @SerializedName("pid")
    public int pid;
    @SerializedName("word")
    public String word;
    @SerializedName("img_url")
    public String imgUrl;
}
