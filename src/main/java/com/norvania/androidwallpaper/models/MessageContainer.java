/*
 * Holds one date's group of messages, as returned by WallpaperApi.getMessage.
 */
package com.norvania.androidwallpaper.models;

import java.util.List;

public class MessageContainer extends BaseModel {

    public String date;

    public List<MessageBean> list;


}
