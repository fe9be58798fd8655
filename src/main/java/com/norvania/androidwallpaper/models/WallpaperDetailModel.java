/*
 * Detail record for one wallpaper returned by requestWallpaperDeatil. It covers the uploader, the
 * image URLs, like state, exclusive and comment data, and the lucky code with the users who viewed
 * it. Several counters, such as likeCount and commentLikeCount, arrive as strings.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸详情
 */
public class WallpaperDetailModel implements Serializable {
    @SerializedName("content") public String conment;
    public int pid;
    @SerializedName("uid") public String uid;
    @SerializedName("feed_id") public String feedId;
    @SerializedName("user_name") public String userName;
    @SerializedName("user_img_url") public String userIcon;
    @SerializedName("img_url") public String imgUrl;
    @SerializedName("url_orig") public String origUrl;
    @SerializedName("is_liked") public String isLiked;
    @SerializedName("like_count") public String likeCount;
    @SerializedName("like_user_img") public String firstLickUserIcon;
    @SerializedName("like_user_name") public String firstLickUser;
    @SerializedName("is_exclusive") public int isExclusive;
    @SerializedName("game_url") public String gameDownUrl;
    @SerializedName("exclusive_id") public String exclusiveId;
    @SerializedName("comment_id") public String commentId;
    @SerializedName("sign") public String sign;
    @SerializedName("show_type") public int showType;
    @SerializedName("comment_like_count") public String commentLikeCount;
    @SerializedName("lucky") public RedPassword redPassword;
    @SerializedName("lucky_viewlogs") public List<UserModel> viewlogs;

    /**
     * Gson can build instances through this no-argument constructor.
     */
    public WallpaperDetailModel() {}

    /**
     * Parses likeCount and returns 0 when it is null or not numeric; for example "12" gives 12 and
     * "" gives 0.
     */
    public int getLikeCount(){
        try{return Integer.valueOf(likeCount);}catch (Exception e){return 0;}
    }
}
