/*
 * Plain holder for a failed request's error code and message. Both fields are public and can be
 * set directly.
 */
package com.norvania.androidwallpaper.network;

/**
 * Error of a failed request: the body of a non-success response parsed by Gson, or an HTTP code
 * (-1 when there is none) and a message built by ApiCallback.
 */
public class RestError {
    public int code;
    public String message;

    public RestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
