/*
 * Holds an album id and title with a uid and a list of picture ids, with no behaviour of its own.
 */
package com.norvania.androidwallpaper.network.models;

public class UpdateAlbumPictures extends BaseResponse {
    public String uid;
    public int    id;
    public String title;
    public String[] pic_ids;
}
