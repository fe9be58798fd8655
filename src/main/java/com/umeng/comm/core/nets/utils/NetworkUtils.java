/*
 * Two static helpers for network data: a prefix test for web URLs, and a drain of an input stream
 * into text.
 */
package com.umeng.comm.core.nets.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for network data.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String streamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        // Bytes are decoded only after all of them are in, so a multi-byte character split across
        // two 4096-byte reads still comes out whole.
        return out.toString("UTF-8");
    }
}
