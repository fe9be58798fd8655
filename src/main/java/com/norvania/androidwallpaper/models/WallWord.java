/*
 * A wall-word card of type 4 that pairs the wallword text with a picture's pid, image URL and feed
 * id.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;
import com.google.gson.annotations.SerializedName;

public class WallWord implements CardItem{
    public String pid;
    public String date;
    @SerializedName("img_url") public String imgUrl;
    public String wallword;
    @SerializedName("feed_id") public String fid;

    @Override public int getCardType() {
        return 4;
    }

    /**
     * Builds a new Image from pid, imgUrl and fid only, so date and wallword are not carried over.
     */
    public Image toImage() {
        Image image = new Image();
        image.pid = pid;
        image.imgUrl = imgUrl;
        image.fid = fid;
        return image;
    }
}
