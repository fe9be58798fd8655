package com.umeng.comm.core.nets.utils;

import com.umeng.comm.core.nets.Response;

/**
 * Checks on responses.
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    /**
     * True when no answer came from the server; see NetworkUtils.isInvalidResponse.
     */
    public static boolean isError(Response response) {
        return NetworkUtils.isInvalidResponse(response);
    }
}
