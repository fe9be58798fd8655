/*
 * Serializable lucky-code record nested in WallpaperDetailModel; JSON code maps to password and
 * viewed maps to count.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPassword implements Serializable {
    public int id;
    public int pid;
    public int type;
    @SerializedName("code") public String password;
    @SerializedName("viewed") public int count;
}
