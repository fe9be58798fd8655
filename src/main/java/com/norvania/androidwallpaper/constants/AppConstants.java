/*
 * Holds app-wide constants: Bundle key strings, numeric codes, page sizes, millisecond durations,
 * storage paths under external storage, and URL format strings for the wallpaper service. Most
 * values are compile-time constants. SCREEN_WIDTH, SCREEN_HEIGHT, IS_LOADING and PIXEL are mutable
 * statics shared by whatever code writes them. The path fields call Environment when the class is
 * first loaded, so they reflect the external storage directory at that moment.
 */
package com.norvania.androidwallpaper.constants;

import android.os.Environment;

public class AppConstants {

    /** 常用的一些标识 */
    public static final int MAX_COUNT = 100;
    /**
     * List positions start at 0, so -1 can serve as a no-position value.
     */
    public static final int INVALID_INDEX = -1;
    public static final String BACK_STATE_KEY = "back_State";
    public static final String WEIBO_URL = "http://m.weibo.example/d/sample_page?jumpfrom=weibocom";
    public static final String LIKE_INFO_KEY = "like_info";
    public static final String IMAGE_INFO_KEY = "image_info";
    /**
     * CODE_ZERO through CODE_NINE map one-to-one onto the digits 0 to 9.
     */
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_EIGHT = 8;
    public static final int CODE_NINE = 9;

    /**
     * OPTION_TWO, OPTION_TWO_B and OPTION_TWO_C share the value 2, and OPTION_ONE and OPTION_ONE_B
     * share 1, so comparing a value against them cannot tell the variants apart.
     */
    public static final int OPTION_TWO = 2;

    public static final int OPTION_ONE = 1;

    public static final int OPTION_TWO_B = 2;

    public static final int OPTION_ONE_B = 1;

    public static final int OPTION_TWO_C = 2;

    public static final String FOLDER_NAME_KEY = "key_folder_name";
    //微信APP的ID
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * SORT_NONE (0) and SORT_ASC (1) are the only sort flags defined here.
     */
    public static final int SORT_NONE = 0;
    public static final int SORT_ASC = 1;
    public static final String ORDER_KEY = "order";

    /**
     * Matches any run, including an empty one, of characters that are neither \w word characters
     * nor in the listed Unicode range; with replaceAll and an empty replacement, "a-b c" becomes
     * "abc".
     */
    public static final String INVALID_CHARS_PATTERN = "[^\\w\u4e00-\u9fa5]*";

    // 本地数据库名字
    public static final String DATABASE_NAME = "wallpaper.db";

    /**
     * As a static final boolean, code guarded by if (IS_DEBUG) is compiled out while this stays
     * false.
     */
    public static final boolean IS_DEBUG = false;
    public static final int PAGE_SIZE_SMALL = 10;
    public static final int PAGE_SIZE_LARGE = 20;
    public static final int DEFAULT_FLAG = 1;
    /**
     * These start at 0 and are not final, so they hold a screen size only after some code assigns
     * them; reading them earlier gives 0.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static boolean IS_LOADING=false;

    /**
     * PIXEL is null until something assigns it.
     */
    public static String PIXEL;
    /**
     * Each duration is multiplied in int arithmetic and then widened to long; the largest,
     * ONE_DAY_MS, is 86,400,000, well inside int range.
     */
    public static final long MINUTE_MS = 60 * 1000;
    public static final long ONE_DAY_MS = 24 * 60 * 60 * 1000;
    public static final long ONE_HOUR_MS = 60 * 60 * 1000;
    public static final long TWO_HOURS_MS = 2*60*60*1000;
    public static final long THREE_HOURS_MS = 3*60*60*1000;
    public static final long ONE_MINUTE_MS = 1 * 60 * 1000;
    public static final long FIVE_MINUTES_MS = 5 * 60 * 1000;
    public static final long FIFTEEN_MINUTES_MS = 15 * 60 * 1000;
    public static final long THIRTY_MINUTES_MS = 30 * 60 * 1000;
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final String APK_DOWNLOAD_URL = "http://dl.ops.baidu.com/91zhuomian_AndroidPhone_1010402v.apk";

    public static final String FILE_PATH_KEY = "filepath";

    /**
     * Index 0 is Sunday and index 6 is Saturday.
     */
    public static final String [] WEEKDAY_NAMES = new String[]
    {"Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sat."};

    // 外部存储根目录
    public static final String EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 壁纸存储目录
    public static final String WALLPAPERS_DIR = EXTERNAL_ROOT_PATH + "/AndroidWallpaper/wallpapers";
    // 广告图片存储目录
    public static final String AD_DIR = EXTERNAL_ROOT_PATH + "/AndroidWallpaper/ad";
    // 缓存文件存储目录
    public static final String CACHE_DIR = EXTERNAL_ROOT_PATH + "/AndroidWallpaper/cache";
    /**
     * Every directory here hangs off EXTERNAL_ROOT_PATH plus /AndroidWallpaper, and only
     * DATABASE_DIR ends with a slash, so the others need one added before a file name.
     */
    public static final String SETUP_DIR = EXTERNAL_ROOT_PATH + "/AndroidWallpaper/setup";
    // 数据库目录
    public static final String DATABASE_DIR = EXTERNAL_ROOT_PATH + "/AndroidWallpaper/database/";
    // 搜索记录文件
    public static final String SEARCH_KEYWORD_FILE = EXTERNAL_ROOT_PATH + "/AndroidWallpaper/search/search_keyword.dat";
    /**
     * DATABASE_FILE_PATH below relies on DATABASE_DIR's trailing slash, joining to
     * <root>/AndroidWallpaper/database/wallpaper.db.
     */
    public static final String SEARCH_HISTORY_FILE = EXTERNAL_ROOT_PATH + "/AndroidWallpaper/search/search_history.dat";

    // 数据库文件完整路径
    public static final String DATABASE_FILE_PATH = DATABASE_DIR + DATABASE_NAME;

    /**
     * Bundle参数使用的Key
     */
    public static class ExtraKeys {
        /**
         * These values are plain lowercase strings, so each must stay distinct from any other key
         * put in the same Bundle.
         */
        public static final String ACTION_KEY = "action";

        public static final String BEAN_LIST_KEY = "bean_list";

        public static final String VIEWLOGS_KEY = "viewlogs";

        public static final String PID_KEY = "pid";

        public static final String UID_KEY = "uid";

        public static final String INDEX_KEY = "index";

        public static final String SOURCE_ID_KEY = "source_id";

        public static final String SOURCE_TYPE_KEY = "source_type";

        public static final String ORDER_TYPE_KEY = "order_type";

        public static final String IMAGE_PATH_KEY = "image_path";

        public static final String IMAGE_URL_KEY = "image_url";

        public static final String PIC_PIXEL_URL_KEY = "pic_pixel_url";

        public static final String SMALL_IMAGE_URL_KEY = "small_image_url";

        public static final String CATEGORY_ID_KEY = "category_id";

        public static final String CATEGORY_NAME_KEY = "category_name";

        public static final String PCID_KEY = "pcid";

        public static final String IMAGE_BEAN_KEY = "image_bean";

        public static final String KEYWORD_KEY = "keyword";

        public static final String ALBUM_ID_KEY = "album_id";

        public static final String ACTIVE_KEY = "active";

        public static final String ACTION_URL_KEY = "action_url";

        public static final String TITLE_KEY = "title";

        public static final String STATUS_KEY = "status";

        public static final String IS_SHOW_VERSION_KEY = "is_show_version";
    }

    public static class MessageKeys {
        public static final String MESSAGE_CONTAINER_POSITION_KEY = "MESSAGE_CONTAINER_POSITION";
    }

    /**
     * 壁纸接口地址与分页参数
     */
    public static class HiapkApi {
        public static final String WALLPAPER_BASE_URL = "http://client.pic.hiapk.com/index.php/Wallpaper/";
        public static final String TALK_BASE_URL = "http://client.pic.hiapk.com/index.php/3/";
        /**
         * Fill with String.format in order: path segment, type, start offset, limit; for example
         * ("Feed", 1, 0, 24) appends Feed/type/1/start/0/limit/24/ to TALK_BASE_URL.
         */
        public static final String TYPE_LIST_URL_FORMAT = TALK_BASE_URL + "%s/type/%s/start/%s/limit/%s/";

        /**
         * Same shape without the type segment, taking three arguments: path, start and limit.
         */
        public static final String LIST_URL_FORMAT = TALK_BASE_URL + "%s/start/%s/limit/%s/";
        public static final String UPDATE_URL = TALK_BASE_URL + "/AppSys/update";

        /**
         * These page sizes fit the limit slot; if start advances by one page each time, the third
         * grid page starts at 48 and the third list page at 40.
         */
        public static final int GRID_PAGE_SIZE = 24;
        public static final int LIST_PAGE_SIZE = 20;
        public static final int TYPE_GRID = 1;
        public static final int TYPE_LIST = 2;
    }
}
