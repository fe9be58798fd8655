/*
 * Derives Bundle key strings from a private enum's constant names, so each key equals its
 * constant's name: USER_ID_KEY is "USER_ID" and ALBUM_KEY is "ALUBM".
 */
package com.norvania.androidwallpaper.constants;

public class BundleKeys {

    private enum KeyValus{
        USER_ID,
        USER,
        ALUBM,
        ALBUM_EDITABLE
    }

    public static final String USER_ID_KEY = KeyValus.USER_ID.name();

    public static final String USER_KEY = KeyValus.USER.name();

    public static final String ALBUM_KEY = KeyValus.ALUBM.name();

    public static final String ALBUM_EDITABLE_KEY = KeyValus.ALBUM_EDITABLE.name();
}
