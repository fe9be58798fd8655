/*
 * Feedback payload: a type, the text, a user id and the library version.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;

public class FeedbackResponse implements Serializable {

    public int type;
    public String content;
    public String uid;// 用户id
    public String version;// 当前壁纸库版本
}
