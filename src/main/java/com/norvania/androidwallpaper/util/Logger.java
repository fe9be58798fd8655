/*
 * Thin logging facade over android.util.Log with one fixed tag. Every method checks the constant
 * debugEnabled first. While it is false, each call returns without formatting or logging anything.
 */
package com.norvania.androidwallpaper.util;

/**
 * 日志工具类
 */
public class Logger {
    public final static String logTag = "androidwallpaper";

    /**
     * Gates every method here; set it to true to get any output.
     */
    public static final boolean debugEnabled = false;

    /**
     * 输出android.util.Log.VERBOSE级别的信息
     */
    public static void verbose(String msg, Object... format) {
        if (debugEnabled && msg != null) {
            // Applies String.format only when at least one argument is given, so a message
            // containing % with no arguments is logged unchanged.
            if (format != null && format.length > 0)
                android.util.Log.v(logTag, String.format(msg, format));
            else
                android.util.Log.v(logTag, msg);
        }
    }

    /**
     * Plain-message overload, so a call with only a message binds here without creating an empty
     * varargs array.
     */
    public static void verbose(String msg) {
        if (debugEnabled && msg != null) {
            android.util.Log.v(logTag, msg);
        }
    }

    /**
     * 输出android.util.Log.DEBUG级别的信息
     */
    public static void debug(String msg, Object... format) {
        if (debugEnabled && msg != null) {
            if (format != null && format.length > 0)
                android.util.Log.d(logTag, String.format(msg, format));
            else
                android.util.Log.d(logTag, msg);
        }
    }

    /**
     * Plain-message debug overload, matching verbose(String).
     */
    public static void debug(String msg) {
        if (debugEnabled && msg != null) {
            android.util.Log.d(logTag, msg);
        }
    }

    /**
     * 输出android.util.Log.INFO级别的信息
     */
    public static void info(String msg, Object... format) {
        if (debugEnabled && msg != null) {
            if (format != null && format.length > 0)
                android.util.Log.i(logTag, String.format(msg, format));
            else
                android.util.Log.i(logTag, msg);
        }
    }

    /**
     * 输出android.util.Log.ERROR级别的信息
     */
    public static void error(String msg, Object... format) {
        if (debugEnabled && msg != null) {
            if (format != null && format.length > 0)
                android.util.Log.e(logTag, String.format(msg, format));
            else
                android.util.Log.e(logTag, msg);
        }
    }

    /**
     * 输出android.util.Log.WARN级别的信息
     */
    public static void warn(String msg, Object... format) {
        if (debugEnabled && msg != null) {
            if (format != null && format.length > 0)
                android.util.Log.w(logTag, String.format(msg, format));
            else
                android.util.Log.w(logTag, msg);
        }
    }

    /**
     * 输出异常信息，包括堆栈
     */
    public static void logThrowable(Throwable throwable, String reason, Object... format) {
        // Logs the class name, message and full stack trace at error level, then the reason. With
        // arguments, the reason is formatted and logged at verbose; without them, it is logged
        // unformatted at info.
        if (debugEnabled && throwable != null) {
            // error gets no format arguments here, so % signs in the exception message are not
            // treated as format specifiers.
            error("Throwable [" + throwable.getClass().getCanonicalName() + "], Message: "
                    + throwable.getMessage() + ", StackTrace: "
                    + android.util.Log.getStackTraceString(throwable));
            if (reason != null) {
                if (format != null && format.length > 0)
                    verbose(String.format(reason, format));
                else
                    info(reason);
            }
        }
    }
}
