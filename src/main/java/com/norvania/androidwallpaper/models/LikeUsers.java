/*
 * Likers of a picture: the total from total_count, the first liker on its own, and the full list.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LikeUsers implements Serializable {

    @SerializedName("total_count")
    public int count;
    public LikerBean first;
    public List<LikerBean> list;
}
