/*
 * One user who liked a picture. The keys total_count, user_name, user_img_url and img_url map to
 * tatalCount, userName, userIcon and imageUrl.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikerBean implements Serializable {

    public String uid;
    public int pid;
    public String datetime;
    @SerializedName("total_count")
    public int tatalCount;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_img_url")
    public String userIcon;
    @SerializedName("img_url")
    public String imageUrl;
}
