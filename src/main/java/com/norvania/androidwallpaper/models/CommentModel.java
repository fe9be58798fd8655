/*
 * One comment on a picture, mapped from JSON by its SerializedName keys. isExclusive and isLiked
 * are 0 or 1 flags, as their notes say, and likeCount holds the number of likes.
 */
package com.norvania.androidwallpaper.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentModel implements Serializable {

    public String uid;
    public int pid;
    public String datetime;
    public String comment;
    @SerializedName("comment_id")
    public int commentID;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_img_url")
    public String userImageUrl;
    @SerializedName("like_count")
    public int likeCount;
    @SerializedName("is_exclusive")
    public int isExclusive;// 0 非独家 1独家
    @SerializedName("is_liked")
    public int isLiked; // 0 未喜欢 1 喜欢
    public String content;
}
