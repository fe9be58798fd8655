/*
 * Holds one wallpaper record whose fields are filled from JSON keys via @JsonKey, all of them as
 * strings, including width, height and the like count. The record can be written to a Parcel and
 * is also Serializable.
 */
package com.norvania.androidwallpaper.provider.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvania.lib.json.annotation.JsonKey;

import java.io.Serializable;

/**
 * 壁纸实体
 */
public class Wallpaper implements Parcelable, Serializable {
    @JsonKey(name = "id")
    public String wallpaperId;
    @JsonKey(name = "title")
    public String title;
    @JsonKey(name = "width")
    public String width;
    @JsonKey(name = "height")
    public String height;
    @JsonKey(name = "likes_count")
    public String likesCount;
    @JsonKey(name = "imageUrl_77")
    public String imageUrl77;
    @JsonKey(name = "imageUrl_118")
    public String imageUrl118;
    @JsonKey(name = "imageUrl_half")
    public String imageUrlHalf;
    @JsonKey(name = "imageUrl_orig")
    public String imageUrlOrig;
    @JsonKey(name = "url")
    public String url;

    /**
     * Parcelable requires a public static CREATOR; the object is rebuilt through WallpaperCreator.
     */
    public static final Creator<Wallpaper> CREATOR = new WallpaperCreator();

    @Override
    public int describeContents() {
        // 0 because the record holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten strings are written in a fixed order, and they must be read back in exactly this
        // order, since a Parcel has no field names.
        dest.writeString(wallpaperId);
        dest.writeString(title);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(likesCount);
        dest.writeString(imageUrl77);
        dest.writeString(imageUrl118);
        dest.writeString(imageUrlHalf);
        dest.writeString(imageUrlOrig);
        dest.writeString(url);
    }
}
