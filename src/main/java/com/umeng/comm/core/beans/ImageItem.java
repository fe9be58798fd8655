/*
 * Holds the three URLs of one image plus its format, as a row of the image table tied to a feed or
 * comment by id. prepare fills the empty sizes from the others and takes the format from the
 * original URL, and toJson then puts the four values into a JSON object.
 */
package com.umeng.comm.core.beans;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image of a feed or comment, in its thumbnail, middle and original sizes.
 */
@Table(name = "image")
public class ImageItem extends Model implements CommBean {

    @Column(name = "feed_id")
    public String feedId = "";
    @Column(name = "comment_id")
    public String commentId = "";
    @Column(name = "thumbnail")
    public String thumbnail = "";
    @Column(name = "middle")
    public String middleImageUrl = "";
    @Column(name = "origin")
    public String originImageUrl = "";
    @Column(name = "format")
    public String format = "";

    public ImageItem() {
        super();
    }

    public ImageItem(String thumbnail, String middleImageUrl, String originImageUrl) {
        this();
        this.thumbnail = thumbnail;
        this.middleImageUrl = middleImageUrl;
        this.originImageUrl = originImageUrl;
    }

    /**
     * Fills the missing sizes from the ones present, so every size has a URL before the item is
     * sent.
     */
    public void prepare() {
        // The original falls back to the middle size, then to the thumbnail. For example, with
        // only a thumbnail a.jpg, all three sizes become a.jpg.
        if (TextUtils.isEmpty(originImageUrl)) {
            originImageUrl = TextUtils.isEmpty(middleImageUrl) ? thumbnail : middleImageUrl;
        }
        // Runs after the original is filled, so the middle size takes the original, which may
        // itself have come from the thumbnail.
        if (TextUtils.isEmpty(middleImageUrl)) {
            middleImageUrl = originImageUrl;
        }
        if (TextUtils.isEmpty(thumbnail)) {
            thumbnail = middleImageUrl;
        }
        // The format is the text after the last dot, and only when that dot is not the first
        // character: x/pic.png gives png, while .png gives no format.
        if (TextUtils.isEmpty(format) && originImageUrl.lastIndexOf('.') > 0) {
            format = originImageUrl.substring(originImageUrl.lastIndexOf('.') + 1);
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A failed put is only logged; the returned object then holds the keys that were put
        // before the failure.
        try {
            json.put("thumbnail", thumbnail);
            json.put("middle", middleImageUrl);
            json.put("origin", originImageUrl);
            json.put("format", format);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void persist() {
        save();
    }
}
