/*
 * Advertisement entry shown as card type 9; the JSON key img_url fills imgUrl.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;
import com.google.gson.annotations.SerializedName;

public class Ad implements CardItem {

    public String data;
    public String title;
    public String url;
    @SerializedName("img_url")
    public String imgUrl;

    @Override
    public int getCardType() {
        return 9;
    }
}
