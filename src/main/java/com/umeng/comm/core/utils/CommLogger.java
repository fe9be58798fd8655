/*
 * Static wrappers that map the SDK's log levels onto android.util.Log: debug, d and log all end in
 * Log.d, info and i end in Log.i, and warn and error go to Log.w and Log.e, whose Throwable forms
 * add the stack trace.
 */
package com.umeng.comm.core.utils;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
public final class CommLogger {

    private CommLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        // Routed through debug so that every debug alias writes the same way.
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
