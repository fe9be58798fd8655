/*
 * Holds the server's relative request paths, string keys for request and response fields, and a
 * few HTTP header names and values, all as public static final strings on a class that cannot be
 * instantiated. Each literal-initialised field is a compile-time constant, so it is copied into
 * every class compiled against it; BASE_URL alone is computed when this class initialises. Many
 * names share one text or differ by a letter or two, and each is an independent field, so editing
 * one never changes its twin.
 */
package com.umeng.comm.core.constants;

/**
 * The url fragment for server.
 * <p>
 * The APIs are divided by version.
 * </p>
 * 
 */
public abstract class ApiPaths {

	/**
	 * Plain HTTP root; every relative path below is appended to it, so it ends in a slash. The
	 * system property community.api.url points it at another community server.
	 */
	public static final String BASE_URL = System.getProperty("community.api.url", "http://api.wsq.umeng.com/");

	/**
	 * A fixed literal host, kept apart from BASE_URL: it has no system-property override, so it
	 * stays the same whatever community.api.url is set to, and it too ends in a slash.
	 */
	public static final String UPLOAD_BASE_URL = "http://upload.media.aliyun.com/";

	public static final int FLAG_ONE = 1;
	public static final int FLAG_ZERO = 0;

	/**
	 * 图片上传的接口
	 */
	public static final String PROXY_UPLOAD_PATH = "api/proxy/upload";

	/**
	 * Ends in a slash, so anything appended becomes a new path segment, e.g. USER_PATH + "abc"
	 * gives "v2/user/abc"; USER_PROFILE_PATH and USER_FEEDS_PATH are complete paths that repeat
	 * this prefix as literals.
	 */
	public static final String USER_PATH = "v2/user/";
	public static final String USER_PROFILE_PATH = "v2/user/profile";
	public static final String USER_FEEDS_PATH = "v2/user/feeds";

	public static final String FEED_LIKES_PATH = "v2/feed/likes";

	public static final String FEEDS_RANK_PATH = "v2/feeds/rank";

	public static final String TOPIC_FEEDS_RANK_PATH = "/v2/topic/feeds/rank";

	/**
	 * Holds the same text as USER_LIKES_RECEIVED_ALT_PATH; they are separate fields, so a change
	 * to one leaves the other as it is.
	 */
	public static final String USER_LIKES_RECEIVED_PATH = "v2/user/likes/received";

	/**
	 * Differs from LIKES_SENT_PATH only by its leading slash, so String.equals between the two is
	 * false and they build different URLs.
	 */
	public static final String LIKES_SENT_LEGACY_PATH = "/v2/user/likes/sent";

	/**
	 * 获取评论列表接口
	 */
	public static final String FEED_COMMENTS_PATH = "v2/feed/comments";

	/**
	 * 评论赞，或者取消赞的接口
	 */
	public static final String COMMENT_LIKE_PATH = "v2/feed/comment/like";

	/**
	 * The 【@】msg
	 */
	public static final String USER_FEEDS_MENTIONED_PATH = "v2/user/feeds/mentioned";

	/**
	 * 获取点赞消息的列表
	 */
	public static final String USER_LIKES_RECEIVED_ALT_PATH = "v2/user/likes/received";

	/**
	 * The 【评论】msg
	 */
	public static final String USER_COMMENTS_RECEIVED_PATH = "v2/user/comments/received";

	/**
	 * Same text as COMMENTS_SENT_PATH; the two fields are independent.
	 */
	public static final String USER_COMMENTS_SENT_PATH = "v2/user/comments/sent";

	/**
	 * 举报评论
	 */
	public static final String SPAMMER_COMMENT_PATH = "v2/spammer/comment";

	/** *话题列表 **/

	/**
	 * 用户参与的话题列表
	 */
	public static final String USER_TOPICS_PATH = "v2/user/topics";

	/**
	 * Ends in a slash, unlike TOPICS_LIST_PATH with the same words: "v2/topics/" and "v2/topics"
	 * are unequal strings, and text appended here starts a new segment.
	 */
	public static final String TOPICS_PATH = "v2/topics/";

	/**
	 * The all Categories.
	 */
	public static final String COMMUNITY_CATEGORIES_PATH = "v2/topic/community_categories";

	/**
	 * The topic category_topics url path.
	 */
	public static final String CATEGORY_TOPICS_PATH = "v2/topics/category_topics";

	/**
	 * The topic search path.
	 */
	public static final String TOPIC_SEARCH_PATH = "v2/topic/search";

	/**
	 * Feed Search
	 */
	public static final String FEED_SEARCH_PATH = "v2/feed/search";

	/**
	 * The user search path.
	 */
	public static final String USER_SEARCH_PATH = "v2/user/search";

	public static final String USER_FOLLOWINGS_PATH = "v2/user/followings";

	public static final String USER_FOLLOW_PATH = "v2/user/follow";

	/**
	 * Trailing-slash prefix for feed paths; the complete feed endpoints such as FEED_LIKE_PATH and
	 * FEED_COMMENT_PATH spell out "v2/feed/" in full rather than building on this field.
	 */
	public static final String FEED_PATH = "v2/feed/";

	/**
	 * 赞或者取消赞
	 */
	public static final String FEED_LIKE_PATH = "v2/feed/like";

	/**
	 * 获取话题列表
	 */
	public static final String TOPICS_LIST_PATH = "v2/topics";

	/**
	 * 发表或者回复评论
	 */
	public static final String FEED_COMMENT_PATH = "v2/feed/comment";

	/**
	 * Same trailing-slash pattern as FEED_PATH: TOPIC_FOCUS_PATH and the other topic endpoints
	 * repeat "v2/topic/" as their own literals.
	 */
	public static final String TOPIC_PATH = "v2/topic/";

	/**
	 * 关注、取消关注话题
	 */
	public static final String TOPIC_FOCUS_PATH = "v2/topic/focus";

	/**
	 * Fans
	 */
	public static final String USER_FANS_PATH = "v2/user/fans";

	public static final String USER_TIMELINE_PATH = "v2/user/timeline";

	/**
	 * Equal to USER_COMMENTS_RECEIVED_PATH; both names give the same endpoint text.
	 */
	public static final String COMMENTS_RECEIVED_PATH = "v2/user/comments/received";

	public static final String COMMENTS_SENT_PATH = "v2/user/comments/sent";

	/**
	 * 按话题获取微博
	 */
	public static final String TOPIC_FEEDS_PATH = "v2/topic/feeds";

	public static final String FEED_LOCATION_PATH = "v2/feed/location";

	/**
	 * Submitting a report to feed
	 */
	public static final String SPAMMER_FEED_PATH = "v2/spammer/feed";

	public static final String SPAMMER_USER_PATH = "v2/spammer/user";

	public static final String FEED_FORWARD_PATH = "v2/feed/forward";

	/**
	 * The update icon interface
	 */
	public static final String USER_ICON_PATH = "v2/user/icon";

	/**
	 * 推荐用户接口
	 */
	public static final String RECOMMENDED_USER_PATH = "v2/user/recommended_user";

	/**
	 * 推荐话题接口
	 */
	public static final String RECOMMENDED_TOPIC_PATH = "v2/user/recommended_topic";

	/**
	 * 推荐微博接口
	 */
	public static final String RECOMMENDED_FEED_PATH = "v2/user/recommended_feed";

	/**
	 * 发出的赞
	 */
	public static final String LIKES_SENT_PATH = "v2/user/likes/sent";

	/**
	 * 话题下的推荐用户的接口
	 */
	public static final String TOPIC_RECOMMENDED_USER_PATH = "v2/topic/recommended_user";

	public static final String FEED_SHARE_CALLBACK_PATH = "v2/feed/share_callback";

	/**
	 * 上传图片到server的接口
	 */
	public static final String USER_UPLOAD_IMAGE_PATH = "v2/user/upload_image";

	public static final String USER_ALBUM_PATH = "v2/user/album";

	public static final String FEED_IMAGE_PATH = "v2/feed/image";

	public static final String FEED_NEARBY_PATH = "v2/feed/nearby";

	/*
	 * Message notification
	 */
	public static final String MESSAGE_BOX_PATH = "v2/notification/message_box";

	public static final String NOTICES_PATH = "v2/notification/notices";

	/**
	 * User collects feed
	 */
	public static final String FEED_FAVOURITE_PATH = "v2/feed/favourite";

	/**
	 * User favorite list
	 */
	public static final String USER_FAVOURITES_PATH = "v2/user/favourites";

	/**
	 * Feeds flow
	 */
	public static final String FEEDS_STREAM_PATH = "v2/feeds/stream";

	/**
	 * Ends in a slash like FEEDS_V1_PATH below; the two differ only in the version segment.
	 */
	public static final String FEEDS_PATH = "v2/feeds/";

	/**
	 * The only path here on v1; every other versioned path uses v2, and PROXY_UPLOAD_PATH carries
	 * no version segment.
	 */
	public static final String FEEDS_V1_PATH = "v1/feeds/";

	/**
	 * 校验用户名
	 */
	public static final String CHECK_USERNAME_PATH = "v2/user/check_username";
	
	public static final String TOPIC_RECOMMENDED_FEED_PATH = "v2/topic/recommended_feed";
	
	public static final String INITIAL_DATA_PATH = "v2/user/initial_data";

	/**
	 * The params key.
	 */
	public static final String KEY_APP_KEY = "appkey";

	public static final String KEY_SOURCE_UID = "source_uid";

	public static final String KEY_SOURCE = "source";

	public static final String KEY_TOPIC_FOCUSED_COUNT = "topic_focused_count";

	public static final String KEY_NAME_P = "name_p";

	public static final String KEY_CATEGORY_ID = "category_id";

	public static final String KEY_NAME_L = "name_l";

	public static final String KEY_USER_INFO = "user_info";

	public static final String KEY_NAME = "name";
	
	public static final String KEY_NTYPE = "ntype";

	public static final String KEY_GENDER = "gender";

	public static final String KEY_AGE = "age";

	public static final String KEY_LEVEL = "level";
	
	public static final String KEY_LEVEL_TITLE = "level_title";
	
	public static final String KEY_ICON_URL = "icon_url";
	
	public static final String KEY_ICON = "icon";
	
	public static final String KEY_CUSTOM = "custom";

	/**
	 * Two spellings, "openuid" and "open_uid"; they are distinct keys, so one cannot stand in for
	 * the other.
	 */
	public static final String KEY_OPENUID = "openuid";

	public static final String KEY_OPEN_UID = "open_uid";

	/**
	 * Ends in a space so that plain concatenation separates it from what follows, e.g.
	 * TOKEN_PREFIX + "abc" gives "token abc"; KEY_TOKEN and KEY_TOKEN_VALUE hold "token" without
	 * the space.
	 */
	public static final String TOKEN_PREFIX = "token ";

	public static final String KEY_TOKEN = "token";

	public static final String KEY_UID = "uid";

	public static final String KEY_STATUS = "status";

	public static final String KEY_UNREAD_COUNT = "unread_count";

	public static final String KEY_ANONYMOUS = "anonymous";

	public static final String KEY_COUNT = "count";

	public static final String KEY_DAYS = "days";

	/**
	 * Same text as KEY_START_TIME, "start".
	 */
	public static final String KEY_START = "start";

	public static final String KEY_TITLE = "title";

	/**
	 * Longitude
	 */
	public static final String KEY_LNG = "lng";

	/**
	 * latitude
	 */
	public static final String KEY_LAT = "lat";

	public static final String KEY_LIKED = "liked";
	
	public static final String KEY_SHARE_LINK = "share_link";
	
	public static final String KEY_LIKES_COUNT = "likes_count";
	
	public static final String KEY_COMMENTS_COUNT = "comments_count";
	
	public static final String KEY_FORWARD_COUNT = "forward_count";
	
	public static final String KEY_START_TIME = "start";

	/**
	 * KEY_ERR_CODE and KEY_ERR_MSG use the "err_" prefix, while KEY_CODE and KEY_MESSAGE further
	 * down hold the plain words "code" and "message"; they are different keys.
	 */
	public static final String KEY_ERR_CODE = "err_code";

	public static final String KEY_ERR_MSG = "err_msg";

	public static final String KEY_DATA = "data";

	public static final String KEY_ITEMS = "items";

	public static final String KEY_DESCRIPTION = "description";

	public static final String KEY_ID = "id";

	public static final String KEY_SEQ = "seq";

	public static final String KEY_REGISTERED = "registered";

	public static final String KEY_CREATE_TIME = "create_time";

	public static final String KEY_ADD_TIME = "add_time";

	public static final String KEY_FEED_ID = "feed_id";

	public static final String KEY_FEED_IDS = "feed_ids";

	public static final String KEY_COMMENT_ID = "comment_id";

	/**
	 * Same text as KEY_COMMENT_TEXT; KEY_COMMENTS adds an "s" and is a different key.
	 */
	public static final String KEY_COMMENT = "comment";

	public static final String KEY_LIKE_ID = "like_id";

	public static final String KEY_CONTENT = "content";

	public static final String KEY_CONTENT_REPLY_TO = "content_reply_to";

	public static final String KEY_CID = "cid";

	public static final String KEY_REPLY_UID = "reply_uid";

	public static final String KEY_TOPIC_ID = "topic_id";

	/**
	 * Whether I pay attention to flag
	 */
	public static final String KEY_IS_FOCUSED_FLAG = "is_focused";

	public static final String KEY_KEYWORDS = "keywords";

	public static final String KEY_COVER = "cover";

	/**
	 * Same text as KEY_IMAGE_FORMAT, "format".
	 */
	public static final String KEY_FORMAT = "format";

	public static final String KEY_NAVIGATOR = "navigator";

	public static final String KEY_FUID = "fuid";

	public static final String KEY_ORIGIN = "origin";

	public static final String KEY_MIDDLE = "middle";

	public static final String KEY_THUMBNAIL = "thumbnail";

	/**
	 * The SIZE values are strings, not ints, so they drop into text as they are; numeric use needs
	 * parsing, e.g. Integer.parseInt(SIZE_640) gives 640. They are declared out of numeric order:
	 * 240, 640, 360, 750, 60, 900.
	 */
	public static final String SIZE_240 = "240";

	public static final String SIZE_640 = "640";

	public static final String SIZE_360 = "360";

	public static final String SIZE_750 = "750";

	public static final String SIZE_60 = "60";

	public static final String SIZE_900 = "900";

	public static final String KEY_IMAGE_FORMAT = "format";

	public static final String KEY_CREATOR = "creator";

	public static final String KEY_IMAGE_URLS = "image_urls";

	public static final String KEY_TOPIC_IDS = "topic_ids";
	
	public static final String KEY_RELATED_USER = "related_user";

	public static final String KEY_ORIGIN_FEED = "origin_feed";

	public static final String KEY_TYPE = "type";

	public static final String KEY_LOCATION = "location";

	public static final String KEY_GEO_POINT = "geo_point";

	public static final String VALUE_DEFAULT = "default";

	public static final String KEY_PARENT_FEED_ID = "parent_feed_id";

	public static final String KEY_PERMISSION = "permission";

	/**
	 * Posting Lat (actual lat Wis, latitude)
	 */
	public static final String KEY_LATITUDE = "lat";

	/**
	 * Lng map (translated Wis, longitude)
	 */
	public static final String KEY_LONGITUDE = "lng";

	public static final String KEY_ADDR = "addr";

	public static final String KEY_DISTANCE = "distance";

	public static final String KEY_USER_MARK = "user_mark";

	public static final String KEY_POINT = "point";

	public static final String KEY_POIS = "pois";

	public static final String KEY_TOPICS = "topics";

	public static final String KEY_COMMENTS = "comments";

	public static final String KEY_IS_TOP = "is_top";

	/**
	 * Same text as KEY_IS_RECOMMENDED, "is_recommended".
	 */
	public static final String KEY_RECOMMENDED_FLAG = "is_recommended";

	/**
	 * 点赞
	 */
	public static final String KEY_LIKES = "likes";

	public static final String KEY_FEED_COUNT = "feed_count";

	/**
	 * KEY_FOLLOWING_COUNT and KEY_FOLLOW_COUNT, like KEY_FANS_COUNT and KEY_FAN_COUNT below, are
	 * distinct keys whose texts differ by a few letters; picking the wrong one of a pair names a
	 * different field.
	 */
	public static final String KEY_FOLLOWING_COUNT = "following_count";

	public static final String KEY_FOLLOW_COUNT = "follow_count";

	public static final String KEY_FANS_COUNT = "fans_count";

	public static final String KEY_FAN_COUNT = "fan_count";

	public static final String KEY_POST_COUNT = "post_count";

	public static final String KEY_RELATED_UIDS = "related_uids";

	public static final String KEY_IMAGES = "images";

	public static final String KEY_REPLY_USER = "reply_user";

	public static final String KEY_TARGET_ID = "target_id";

	public static final String KEY_ATYPE = "atype";

	public static final String KEY_HAS_FOLLOWED = "has_followed";

	public static final String KEY_HAS_COLLECTED = "has_collected";

	public static final String KEY_USER_NAMERULE = "user_namerule";

	public static final String KEY_ORDER = "order";

	public static final String KEY_PLATFORM = "platform";

	public static final String KEY_PERMISSIONS = "permissions";

	public static final String KEY_REPLY_COMMENT_ID = "reply_comment_id";

	/**
	 * 赞
	 */
	public static final String KEY_LIKE = "like";

	public static final String KEY_AT = "at";

	/**
	 * 评论
	 */
	public static final String KEY_COMMENT_TEXT = "comment";

	public static final String KEY_NOTICE = "notice";

	/**
	 * Total number
	 */
	public static final String KEY_TOTAL = "total";

	public static final String KEY_TOP_ITEMS = "top_items";

	public static final String KEY_SCORE = "score";

	public static final String KEY_SCORE_INFO = "score_info";

	/**
	 * "liked_count" and "like_count" are distinct keys, as are KEY_LIKE and KEY_LIKES.
	 */
	public static final String KEY_LIKED_COUNT = "liked_count";

	public static final String KEY_LIKE_COUNT = "like_count";

	public static final String KEY_IS_RECOMMENDED = "is_recommended";

	/**
	 * Token
	 */
	public static final String KEY_TOKEN_VALUE = "token";

	/**
	 * The value is "content", the same text as KEY_CONTENT, whatever the name says; KEY_NAME_VALUE
	 * likewise equals KEY_NAME.
	 */
	public static final String KEY_TEXT = "content";

	public static final String KEY_SIZE = "size";

	public static final String KEY_CODE = "code";

	public static final String KEY_MESSAGE = "message";

	public static final String KEY_URL = "url";

	public static final String KEY_NAME_VALUE = "name";

	public static final String KEY_IMG_STR = "img_str";

	public static final String KEY_ICON_URL_STR = "icon_url_str";

	/**
	 * Paired with HEADER_ACCEPT_ENCODING this forms the standard HTTP header "Accept-Encoding:
	 * gzip", which tells a server the client accepts a gzip-compressed body.
	 */
	public static final String HEADER_GZIP = "gzip";

	public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

	/**
	 * A header name only; this class defines no value to go with it.
	 */
	public static final String HEADER_KEEP_ALIVE = "Keep-Alive";
	
	/**
	 * The text "true", which Boolean.parseBoolean turns into true; being a string, it should be
	 * compared with equals rather than ==.
	 */
	public static final String VALUE_TRUE = "true";

	/**
	 * A charset name as accepted by Charset.forName and String.getBytes(String); every Java
	 * platform must support UTF-8, so neither call rejects this name.
	 */
	public static final String CHARSET_UTF8 = "UTF-8";
	
	/**
	 * 我是否有新的消息
	 */
	public static final String KEY_MSG_BOX = "msg_box";
	
	/**
	 * Same text as CommonConstants.PREF_CONFIG; the two are separate fields in separate classes.
	 */
	public static final String KEY_CONFIG = "config";
	
	public static final String KEY_FEED_LENGTH = "feed_length";
	
    public static final String KEY_IMAGE_SETTING = "image_setting";

}
