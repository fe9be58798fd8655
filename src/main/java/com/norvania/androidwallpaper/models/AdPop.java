/*
 * Popup ad data that can be posted on EventBusHelper and serialized; the key url_img fills imgUrl.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.util.EventBusHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdPop implements EventBusHelper.BusEvent, Serializable {

    public String title;
    public String url;
    @SerializedName("url_img")
    public String imgUrl;

}
