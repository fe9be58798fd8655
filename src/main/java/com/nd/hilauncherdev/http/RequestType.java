/*
 * Integer constants 1, 2 and 3 naming three request types.
 */
package com.nd.hilauncherdev.http;

public class RequestType {
    public final static int TYPE_FIRST = 1;

    public final static int TYPE_SECOND = 2;

    public final static int TYPE_THIRD = 3;

}
