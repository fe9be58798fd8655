/*
 * Gathers SDK-wide values: preference names and their keys, device-info keys, image size limits,
 * paging sizes and timeouts. The final fields are compile-time constants copied into the code that
 * reads them. The many non-final statics, such as IMAGE_WIDTH, LIST_PAGE_SIZE or TOPIC_SEPARATOR,
 * each exist as one shared copy that any code can reassign at runtime, changing what every later
 * reader sees.
 */
package com.umeng.comm.core.constants;

/**
 * The key-value constants.
 * 
 */
public abstract class CommonConstants { 

    /**
     * Being final and a literal, this value is copied into classes compiled against it, so
     * changing it means rebuilding those classes too.
     */
    public static final String SDK_VERSION = "2.2.3";
    
    public static String DEFAULT_VALUE = "";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_USER_NAME = "user_name";
    
    public static final String KEY_USER_PORTRAIT_URL = "user_portrait_url";
    
    public static final String KEY_USER_HOME_URL = "user_home_url";

    public static final String KEY_USER_GENDER = "user_gender";
    
    public static final String KEY_USER = "user";

    public static final String KEY_REGISTER_USERNAME_INVALID = "register_username_invalid";

    /**
     * Not final: IMAGE_WIDTH and IMAGE_HEIGHT (480 by 640) can be reassigned, and any code reading
     * them afterwards gets the new pair.
     */
    public static int IMAGE_WIDTH = 480;
    
    public static int IMAGE_HEIGHT = 640;
    
    public static int THUMB_WIDTH = 300;
    
    public static int THUMB_HEIGHT = 300;
    
    /**
     * DEFAULT_PAGE_COUNT and LIST_PAGE_SIZE both start at 20 but are separate mutable fields, so
     * reassigning one leaves the other at 20; the final PAGE_SIZE_SMALL (30) and PAGE_SIZE (50)
     * cannot change.
     */
    public static int DEFAULT_PAGE_COUNT = 20;
    
    public static String CACHE_DIR_NAME = "umeng_comm_cache";

    /**
     * Consecutive values 0 through 3, all distinct, so they can share one switch as case labels.
     */
    public static final int STATE_NONE = 0;
    
    public static final int STATE_ONE = 1;
    
    public static final int STATE_TWO = 2;
    
    public static final int STATE_THREE = 3;
    
    public static final String KEY_PERMISSION_BULLETIN = "permission_bulletin";
    
    public static final String KEY_PERMISSION_DELETE_CONTENT =
            "permission_delete_content";
    
    public static final int PAGE_SIZE_SMALL = 30;

    public static final int DELAY_MEDIUM = 60;

    public static final int THUMB_SIZE = 240;
    
    public static final String KEY_ADD_IMAGE_PATH_SAMPLE = "add_image_path_sample";

    public static final String KEY_POST_FAILED = "post_failed";
    
    public static int LIST_PAGE_SIZE = 20;

    public static boolean FLAG_ENABLED = true;

    /**
     * A float, so dividing an int by it gives a fractional result, e.g. 1536 / SCALE_FACTOR is
     * 1.5f rather than the integer 1.
     */
    public static float SCALE_FACTOR = 1024f;

    /**
     * A mutable 900 by 1600 pair, separate from the 480 by 640 IMAGE pair above.
     */
    public static int MAX_IMAGE_WIDTH = 900;

    public static int MAX_IMAGE_HEIGHT = 1600;
    
    public static final int KILOBYTE = 1024;
    
    /**
     * 1024 * 1024 = 1,048,576 as an int; 2047 * MEGABYTE still fits, but 2048 * MEGABYTE is 2^31
     * and overflows to a negative int.
     */
    public static final int MEGABYTE = 1024 * KILOBYTE;
    
    public static final String TYPE_TOPIC = "topic";

    public static final String TYPE_USER = "user";
    
    public static String TOPIC_SEPARATOR = "#";
    
    public static final String KEY_COUNT = "count";

    public static final String KEY_TYPE = "type";

    public static final String FEED_TYPE = "feed";
    
    public static final String KEY_USERS = "users";

    public static final String KEY_IS_SCROLL = "is_scroll";

    public static final String KEY_IS_COMMENT = "is_comment";
    
    public static final String KEY_UNREAD_MSG = "unread_msg";
    
    public static final String KEY_TYPE_CLASS = "type_class";

    // Shared preference for Feed profile.
    public static final String PREF_FEED = "feed_sharePref";

    public static final String PREF_FEED_KEY = "feed_sharePref_key";

    // Shared preference for Count profile.
    public static final String PREF_COUNT = "count_pref";

    /**
     * Same texts as ApiPaths.KEY_FEED_COUNT and ApiPaths.KEY_FANS_COUNT, and KEY_IS_FOCUSED
     * matches ApiPaths.KEY_IS_FOCUSED_FLAG; each class keeps its own independent copy.
     */
    public static final String KEY_FEED_COUNT = "feed_count";

    public static final String KEY_FOLLOWED_USER_COUNT = "followed_user_count";

    public static final String KEY_FANS_COUNT = "fans_count";

    public static final String KEY_IS_FOCUSED = "is_focused";

    // Shared preference for Config profile.
    public static final String PREF_CONFIG = "config";

    public static final String KEY_OPID = "opid";

    public static final String KEY_AK = "ak";
    
    public static final String KEY_EK = "ek";

    public static final String OS_ANDROID = "Android";

    public static String DEFAULT_TOKEN = "";

    public static String DEFAULT_SECRET = "";

    public static String DEFAULT_UID = "";
    
    public static String KEY_COMPONENT_NAME = "component_name";
    
    /**
     * Mutable, and ends in an underscore so that appended text stays readable, e.g.
     * PREF_LOGIN_PREFIX + "abc" gives "login_pre_abc".
     */
    public static String PREF_LOGIN_PREFIX = "login_pre_";
    
    public static final String SHARE_PACKAGE = "com.umeng.social.share";

    public static final String KEY_FOLLOW_USER_ID = "follow_user_id";

    public static final String ACTION_LOGIN_SUCCESS = "umeng.community.login.success";

    public static final String ACTION_INIT_SUCCESS = "umeng.community.init.success";

    public static final String EMPTY_STRING = "";

    // Common key
    public static final String KEY_ID = "id";

    public static final String KEY_CONTENT = "content";
    
    public static final String KEY_PUSHABLE = "pushable";

    public static final String KEY_FEED_ID = "feed_id";

    public static final String KEY_LIKE_ID = "like_id";
    
    public static final String FEED_KEY = "feed";

    public static final String PREF_USER_SETTING = "user_setting";
    
    public static final String KEY_FROM_LOGOUT = "from_community_logout";
    
    public static final int MODE_DEFAULT = 0;
    
    public static final int MODE_SECOND = 1;
    
    public static final int PAGE_SIZE = 50;

    /**
     * 3 * 1000 = 3000 milliseconds, i.e. three seconds; both factors are literals, so the product
     * is folded at compile time.
     */
    public static final int TIMEOUT_MS = 3 * 1000;
    
    public static final int TYPE_NONE = 0;

    public static int REQUEST_CODE_IMAGE = 10001;

    public static String KEY_PICKED_IMAGES = "picked_images";

    public static String KEY_FEED_IMAGES = "feed_images";
    
    public static final String KEY_IMEI = "imei";

    public static final String KEY_MD5_IMEI = "md5imei";

    public static final String KEY_MAC = "mac";

    public static final String KEY_UDID = "udid";

    public static final String KEY_OPENUDID = "openudid";

    public static final String KEY_UID = "uid";

    public static final String KEY_SN = "sn";

    public static final String KEY_EN = "en";

    public static final String KEY_DE = "de";

    public static final String KEY_SDK_VERSION = "sdkv";

    public static final String KEY_OS = "os";
    
    public static final String KEY_DT = "dt";

}
