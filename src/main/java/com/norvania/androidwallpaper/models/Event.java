/*
 * Activity entry shown as card type 3. The JSON keys url_orig, activity_status, start_time,
 * end_time and action_url map onto imgUrl, state, startTime, endTime and actionUrl.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 表示活动列表中的条目
public class Event implements CardItem, Serializable {

    public int id;
    public String title; // 标题
    public String content; // 内容
    @SerializedName("url_orig")
    public String imgUrl; // 大图
    @SerializedName("activity_status")
    public int state; // 活动状态
    @SerializedName("start_time")
    public long startTime; // 开始时间
    @SerializedName("end_time")
    public long endTime; // 结束时间
    @SerializedName("action_url")
    public String actionUrl; // 动作地址(报名界面)

    @Override
    public int getCardType() {
        return 3;
    }
}
