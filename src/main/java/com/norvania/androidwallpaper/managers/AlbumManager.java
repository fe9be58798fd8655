/*
 * Keeps one app-wide, in-memory list of Album objects, created lazily by the holder class on the
 * first getInstance call. Whenever an add or remove really changes the list, it posts an
 * AlbumChangedEvent through EventBusHelper that says whether the list is now empty. Lookups by id
 * compare ids, while removal relies on Album equality.
 */
package com.norvania.androidwallpaper.managers;

import android.text.TextUtils;

import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.util.EventBusHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 专辑管理类，用于统一维护当前专辑列表
 */
public class AlbumManager {

    private static class AlbumHolder {
        private static final AlbumManager instance = new AlbumManager();
    }

    public static AlbumManager getInstance() {
        return AlbumHolder.instance;
    }

    private ArrayList<Album> albums = new ArrayList<>();

    /**
     * Returns the live list itself, so callers who edit it directly bypass the change events.
     */
    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public boolean addAlbum(Album Album) {
        boolean result = albums.add(Album);
        if (result) {
            EventBusHelper.post(new AlbumChangedEvent(isEmpty()));
        }
        return result;
    }

    /**
     * Neither Album nor BaseModel overrides equals, so this removes only the identical object,
     * unlike containsAlbum, which matches by id.
     */
    public boolean removeAlbum(Album Album) {
        boolean result = albums.remove(Album);
        if (result) {
            EventBusHelper.post(new AlbumChangedEvent(isEmpty()));
        }
        return result;
    }

    /**
     * ArrayList.addAll returns false for an empty collection, so no event is posted then.
     */
    public boolean addAlbums(Collection<? extends Album> collection) {
        boolean result = albums.addAll(collection);
        if (result) {
            EventBusHelper.post(new AlbumChangedEvent(isEmpty()));
        }
        return result;
    }

    /**
     * Posts no event, so listeners keep the last empty flag they received.
     */
    public void clear() {
        albums.clear();
    }

    public boolean containsAlbum(Album Album) {
        // A null argument returns false, and TextUtils.equals counts two null ids as a match.
        if (Album != null) {
            for (Album a : albums) {
                if (TextUtils.equals(a.id, Album.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsAlbumId(String pid) {
        for (Album a : albums) {
            if (TextUtils.equals(a.id, pid)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return albums.isEmpty();
    }

    public int size() {
        return albums.size();
    }

    public Album getAlbum(int index) {
        return albums.get(index);
    }

    /**
     * Album 发生变化事件
     */
    public static class AlbumChangedEvent implements EventBusHelper.BusEvent {

        public boolean empty;

        AlbumChangedEvent(boolean empty) {
            this.empty = empty;
        }
    }
}
