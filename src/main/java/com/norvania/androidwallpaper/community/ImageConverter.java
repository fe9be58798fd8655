/*
 * Turns community SDK feed entries, or the feed items behind likes, into the app's Image models by
 * passing the first element of each entry's imageUrls to the Image constructor. Both methods
 * return a new list, which is empty for null or empty input and never null.
 */
package com.norvania.androidwallpaper.community;

import com.norvania.androidwallpaper.models.Image;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link com.norvania.androidwallpaper.models.Image} 对象转换类
 */
public class ImageConverter {
    public static ArrayList<Image> feedItemsToImages(List<FeedItem> items) {
        ArrayList<Image> images = new ArrayList<>();
        if (items == null || items.isEmpty()){
            return images;
        }
        for (FeedItem feedItem : items){
            // Any exception, such as an empty imageUrls list or a null entry, drops only that
            // entry; for example, three items where the second has no images yield two Images.
            try {
                Image image = new Image(feedItem.imageUrls.get(0));
                images.add(image);
            }catch (Exception e){
                // 没有图片的条目直接跳过
            }
        }
        return images;
    }

    public static ArrayList<Image> likesToImages(List<Like> likes) {
        ArrayList<Image> images = new ArrayList<>();
        if (likes == null || likes.isEmpty()){
            return images;
        }
        for (Like like : likes){
            try {
                // The same rule applies, reached through like.feedItem, so a like with no feed
                // item is also skipped.
                Image image = new Image(like.feedItem.imageUrls.get(0));
                images.add(image);
            }catch (Exception e){
                // 没有图片的条目直接跳过
            }

        }
        return images;
    }
}
