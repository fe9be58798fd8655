package com.umeng.comm.core.nets.utils;

import android.text.TextUtils;

import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.LoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks on responses and helpers for network data.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when no answer came from the server: no response, no JSON, or a connection error
     * (-101, -102, -103). An answer carrying a server error code is not invalid; its code tells
     * the error.
     */
    public static boolean isInvalidResponse(Response response) {
        return response == null || response.json == null
                || LoginHelper.isLoginErrorCode(response.code);
    }

    public static boolean isErrorResponse(Response response) {
        return isInvalidResponse(response);
    }

    public static boolean hasError(Response response) {
        return isInvalidResponse(response);
    }

    public static boolean isFailure(Response response) {
        return isInvalidResponse(response);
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
        return out.toString("UTF-8");
    }
}
