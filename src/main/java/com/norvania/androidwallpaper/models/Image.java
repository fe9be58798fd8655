/*
 * One wallpaper picture, filled from JSON or from an ImageItem, whose identity is defined by pid.
 */
package com.norvania.androidwallpaper.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.umeng.comm.core.beans.ImageItem;

import java.io.Serializable;

// 表示专辑中的一张图片
public class Image extends BaseModel implements Serializable {

    static final long serialVersionUID = -4630386020289168623L;

    /**
     * ImageCache keeps a cached entry only while this equals the absolute path of a file on disk.
     */
    public String filePath; //文件路径,用于载壁纸成功之后记录路径
    public String pid;
    @SerializedName("feed_id")
    public String fid;
    @SerializedName("top_img_url")
    public String topImgUrl;
    @SerializedName("small_img_url")
    public String smallImgUrl;
    public boolean isShowVersion;//是否显示版本描述
    public int showType; // 下载类型
    public Image() {
        super();
    }

    @SerializedName("word")
    public String keyWord; // 搜索关键字
    @SerializedName("img_url")
    public String imgUrl;

    /**
     * Copies the feed id and three URLs; pid stays null, so getPid returns 0 and equals matches
     * other images whose pid is null.
     */
    public Image(ImageItem imageItem) {
        fid = imageItem.feedId;
        topImgUrl = imageItem.middleImageUrl;
        smallImgUrl = imageItem.thumbnail;
        imgUrl = imageItem.originImageUrl;
    }

    public int getPid() {
        // A null or empty pid gives 0 and "42" gives 42; non-numeric text makes Integer.valueOf
        // throw.
        return !TextUtils.isEmpty(pid) ? Integer.valueOf(pid) : 0;
    }

    public String getImageUrl() {
        // Prefers the small URL and falls back to imgUrl when the small one is null or empty.
        String adr = smallImgUrl;
        if (TextUtils.isEmpty(adr)) {
            adr = imgUrl;
        }
        return adr;
    }

    /**
     * Two images are equal when their pids match, two nulls included; any other object falls back
     * to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Image) {
            return TextUtils.equals(((Image) o).pid, pid);
        } else {
            return super.equals(o);
        }
    }
}
