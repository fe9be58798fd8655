/*
 * Update information returned by checkUpdate and passed to the update dialog from MessageBean.
 * JSON ver maps to versionCode, and the channel and release fields use snake_case names. It also
 * acts as a home card of type 1.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Version extends BaseModel implements CardItem, Serializable {
	public int id;
	public String code;
	@SerializedName("ver") public String versionCode;
	public String description;
	public String url;
	@SerializedName("channel_name") public String channelName;
	@SerializedName("channel_id") public String channelId;
	@SerializedName("release_date") public String releaseDate;
	/** 0 非强制 1 强制更新 */
	public int force;

	/**
	 * True only when force is exactly 1; 0 or any other value is treated as optional.
	 */
	public boolean isForcedUpdateing(){
		return force == 1;
	}

	@Override public int getCardType() {
		return 1;
	}
}
