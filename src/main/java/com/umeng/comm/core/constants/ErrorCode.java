/*
 * Defines integer result codes as final int constants, so each can serve as a switch case label: 0
 * is the success code, three negative values cover network, timeout and parse failures, and the
 * positive five- and six-digit values fall into ranges grouped by their leading digits.
 */
package com.umeng.comm.core.constants;

/**
 * Pre-defined error codes.
 * <p>
 * These constants provide error code values for different types of failures
 * that can occur during SDK operations.
 */
public final class ErrorCode {
	
	public static final int CODE_LOGIN_FAILED = 30005;
    public static final int CODE_CATEGORY_ERROR = 10007;
    public static final int CODE_QUOTA_EXCEEDED = 110000;
    public static final int CODE_BIND_ERROR = 70017;
    /**
     * Equals CODE_RESOURCE_MISSING (both 20003), so one switch cannot use both as case labels
     * without a compile error, and a code matching one always matches the other.
     */
    public static final int CODE_NOT_FOUND = 20003;
    public static final int CODE_FEED_LIMIT = 20014;
    public static final int CODE_TOPIC_LIMIT = 20012;
    public static final int CODE_UNKNOWN = -1;

    public static final int CODE_SUCCESS = 0;
    /**
     * The standard HTTP success status, kept apart from CODE_SUCCESS, which is 0.
     */
    public static final int HTTP_OK = 200;

    public static final int CODE_NETWORK_ERROR = -101;
    public static final int CODE_TIMEOUT = -102;
    public static final int CODE_PARSE_ERROR = -103;

    public static final int CODE_NOT_LOGIN = 10002;
    public static final int CODE_USER_NOT_EXIST = 10010;
    public static final int CODE_PERMISSION_DENIED = 10011;
    public static final int CODE_TOKEN_INVALID = 10012;
    public static final int CODE_PARAM_INVALID = 10013;
    public static final int CODE_FEED_DELETED = 10016;
    public static final int CODE_TOPIC_DELETED = 10017;
    public static final int CODE_COMMENT_DELETED = 10018;
    public static final int CODE_USER_BANNED = 10019;
    public static final int CODE_RATE_LIMIT = 10020;

    public static final int CODE_FEED_NOT_FOUND = 20001;
    public static final int CODE_REQUEST_LIMIT = 20005;
    public static final int CODE_DUPLICATE = 20011;

    public static final int CODE_SPAM = 30002;

    public static final int CODE_SERVER_BUSY = 50003;

    public static final int CODE_RESOURCE_MISSING = 20003;

    public static final int CODE_UPLOAD_FAILED = 40000;
    public static final int CODE_IMAGE_INVALID = 40002;
    public static final int CODE_CONTENT_INVALID = 40004;

    public static final int CODE_ACCOUNT_ERROR = 30001;
}
