/*
 * Holds one app-wide list of Image objects, created lazily through the holder class. After each
 * add or remove that changes the list, it posts an ImageChangedEvent carrying the current empty
 * flag. Besides lookups by index or pid, it can flatten the current pids into one comma-terminated
 * string.
 */
package com.norvania.androidwallpaper.managers;

import android.text.TextUtils;

import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.EventBusHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 图片管理类，用于统一维护当前图片列表
 */
public class ImageManager {

    private static class ImageHolder {
        private static final ImageManager instance = new ImageManager();
    }

    public static ImageManager getInstance() {
        return ImageHolder.instance;
    }

    private ArrayList<Image> images = new ArrayList<>();

    /**
     * Returns the live list, so direct edits post no events.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    private String[] getPids() {
        String[] pids;
        if (images == null || images.isEmpty()) {
            pids = new String[0];
        } else {
            int sz = images.size();
            pids = new String[sz];
            for (int i = 0; i < sz; i++) {
                try {
                    // A null list entry throws inside the try and becomes "" instead of stopping
                    // the loop.
                    pids[i] = images.get(i).pid;
                } catch (Exception e) {
                    pids[i] = "";
                }
            }
        }
        return pids;
    }

    /**
     * Each pid is followed by a comma, the last one included: pids "7" and "9" give "7,9,", and an
     * empty list gives "". A null pid is appended as the text "null".
     */
    public String getPidsJoined() {
        String[] pids = getPids();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < pids.length; i++) {
            buffer.append(pids[i]).append(',');
        }
        return buffer.toString();
    }

    public boolean addImage(Image image) {
        boolean result = images.add(image);
        if (result) {
            EventBusHelper.post(new ImageChangedEvent(isEmpty()));
        }
        return result;
    }

    /**
     * Image.equals compares pid, so this removes the first image with the same pid, not only the
     * same object.
     */
    public boolean removeImage(Image image) {
        boolean result = images.remove(image);
        if (result) {
            EventBusHelper.post(new ImageChangedEvent(isEmpty()));
        }
        return result;
    }

    /**
     * addAll returns false for an empty collection, so no event is posted then.
     */
    public boolean addImages(Collection<? extends Image> collection) {
        boolean result = images.addAll(collection);
        if (result) {
            EventBusHelper.post(new ImageChangedEvent(isEmpty()));
        }
        return result;
    }

    /**
     * Posts no ImageChangedEvent.
     */
    public void clear() {
        images.clear();
    }

    public boolean containsImage(Image image) {
        if (image != null) {
            for (Image ig : images) {
                if (TextUtils.equals(ig.pid, image.pid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null pid matches an image whose pid is
     * null.
     */
    public boolean containsPid(String pid) {
        for (Image ig : images) {
            if (TextUtils.equals(pid, ig.pid)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return images.isEmpty();
    }

    public int size() {
        return images.size();
    }

    public Image getImage(int index) {
        return images.get(index);
    }

    /**
     * Image 列表发生变化事件
     */
    public static class ImageChangedEvent implements EventBusHelper.BusEvent {

        public boolean empty;

        ImageChangedEvent(boolean empty) {
            this.empty = empty;
        }
    }
}
