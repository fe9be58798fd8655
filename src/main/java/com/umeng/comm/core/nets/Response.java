/*
 * Base of every typed answer from the community server: process reads the status all answers share
 * and, only on success, calls parseData, which subclasses override to fill their own fields with
 * the static helpers here. The helpers turn JSON objects into the bean types (users, images,
 * topics, feeds, likes, comments) and arrays into lists. They give every missing key a default, so
 * absent keys rarely turn into nulls for callers.
 */
package com.umeng.comm.core.nets;

import android.location.Location;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.constants.CommonConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the community server: {"err_code": int, "err_msg": text, "data": ...,
 * "navigator": next page URL}. code, errCode and errorCode all hold err_code; 0 is success. A
 * missing answer (no JSON) gives -1.
 */
public class Response {

    /**
     * The raw answer, kept so subclasses and callers can read keys no parser covers; null when
     * nothing came back.
     */
    public JSONObject json;
    public int code;
    /**
     * Stays empty when there was no answer or the answer had no message.
     */
    public String errMsg = "";
    /**
     * After process, errCode and errorCode always equal code; before it runs all three are 0.
     */
    public int errCode;
    public int errorCode;

    /**
     * Only stores the answer; nothing is read until process() is called.
     */
    public Response(JSONObject json) {
        this.json = json;
    }

    /**
     * Reads the error code and message, then the response's own data.
     */
    public void process() {
        // With no JSON the code is -1 and errMsg stays empty; a JSON answer without err_code
        // counts as success (0).
        if (json == null) {
            code = -1;
        } else {
            code = json.optInt(ApiPaths.KEY_ERR_CODE, 0);
            errMsg = json.optString(ApiPaths.KEY_ERR_MSG, "");
        }
        errCode = code;
        errorCode = code;
        // A failed answer skips parseData, so subclass fields keep their initial values: empty
        // lists, empty strings or null objects. For example err_code 5 sets code, errCode and
        // errorCode to 5 and leaves a list response's result empty.
        if (json != null && code == 0) {
            parseData(json);
        }
    }

    /**
     * Reads the data of a successful answer; the plain response has none.
     */
    protected void parseData(JSONObject json) {
    }

    /**
     * Returns "" when the answer has no navigator, which the list responses keep as their
     * next-page field.
     */
    protected static String nextPage(JSONObject json) {
        return json.optString(ApiPaths.KEY_NAVIGATOR, "");
    }

    /**
     * A null object gives a fresh CommUser with only its own defaults, so callers always get a
     * user back.
     */
    protected static CommUser parseUser(JSONObject json) {
        CommUser user = new CommUser();
        if (json == null) {
            return user;
        }
        user.id = json.optString(ApiPaths.KEY_ID, "");
        user.name = json.optString(ApiPaths.KEY_NAME, "");
        user.iconUrl = json.optString(ApiPaths.KEY_ICON_URL, "");
        // Only an explicit 0 means female; any other value, or a missing key (default 1), gives
        // male.
        user.gender = json.optInt(ApiPaths.KEY_GENDER, 1) == 0 ? CommUser.Gender.FEMALE
                : CommUser.Gender.MALE;
        user.source = Source.fromString(json.optString(ApiPaths.KEY_SOURCE, ""));
        user.customField = json.optString(ApiPaths.KEY_CUSTOM, "");
        user.age = json.optInt(ApiPaths.KEY_AGE, 0);
        user.score = json.optInt(ApiPaths.KEY_SCORE, 0);
        user.level = json.optInt(ApiPaths.KEY_LEVEL, 0);
        user.levelTitle = json.optString(ApiPaths.KEY_LEVEL_TITLE, "");
        // The session token is read here too, so a parsed login user carries it.
        user.token = json.optString(ApiPaths.KEY_TOKEN, "");
        user.unReadCount = json.optInt(ApiPaths.KEY_UNREAD_COUNT, 0);
        user.isFollowed = json.optBoolean(ApiPaths.KEY_HAS_FOLLOWED, false);
        user.followCount = json.optInt(ApiPaths.KEY_FOLLOW_COUNT, 0);
        user.fansCount = json.optInt(ApiPaths.KEY_FANS_COUNT, 0);
        user.feedCount = json.optInt(ApiPaths.KEY_FEED_COUNT, 0);
        user.likeCount = json.optInt(ApiPaths.KEY_LIKED_COUNT, 0);
        JSONArray permissions = json.optJSONArray(ApiPaths.KEY_PERMISSIONS);
        // Names that SubPermission.fromString does not map (it returns null) are skipped, so they
        // never reach subPermissions.
        for (int i = 0; permissions != null && i < permissions.length(); i++) {
            CommUser.SubPermission permission = CommUser.SubPermission
                    .fromString(permissions.optString(i));
            if (permission != null) {
                user.subPermissions.add(permission);
            }
        }
        return user;
    }

    protected static List<CommUser> parseUsers(JSONArray array) {
        List<CommUser> users = new ArrayList<CommUser>();
        // A null array gives an empty list, as in every list helper here; an entry that is not an
        // object becomes an empty user, so positions match the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            users.add(parseUser(array.optJSONObject(i)));
        }
        return users;
    }

    protected static ImageItem parseImage(JSONObject json) {
        // Expects a non-null object; each size is "" when its key is absent.
        ImageItem item = new ImageItem(json.optString(ApiPaths.KEY_THUMBNAIL, ""),
                json.optString(ApiPaths.KEY_MIDDLE, ""), json.optString(ApiPaths.KEY_ORIGIN, ""));
        item.format = json.optString(ApiPaths.KEY_FORMAT, "");
        return item;
    }

    protected static List<ImageItem> parseImages(JSONArray array) {
        List<ImageItem> images = new ArrayList<ImageItem>();
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(parseImage(array.optJSONObject(i)));
        }
        return images;
    }

    protected static Topic parseTopic(JSONObject json) {
        Topic topic = new Topic();
        topic.id = json.optString(ApiPaths.KEY_ID, "");
        topic.name = json.optString(ApiPaths.KEY_NAME, "");
        topic.desc = json.optString(ApiPaths.KEY_DESCRIPTION, "");
        topic.isFocused = json.optBoolean(ApiPaths.KEY_IS_FOCUSED_FLAG, false);
        return topic;
    }

    protected static List<Topic> parseTopics(JSONArray array) {
        List<Topic> topics = new ArrayList<Topic>();
        for (int i = 0; array != null && i < array.length(); i++) {
            topics.add(parseTopic(array.optJSONObject(i)));
        }
        return topics;
    }

    protected static FeedItem parseFeed(JSONObject json) {
        FeedItem feed = new FeedItem();
        feed.id = json.optString(ApiPaths.KEY_ID, "");
        feed.text = json.optString(ApiPaths.KEY_CONTENT, "");
        feed.title = json.optString(ApiPaths.KEY_TITLE, "");
        feed.type = json.optInt(ApiPaths.KEY_TYPE, 0);
        feed.status = json.optInt(ApiPaths.KEY_STATUS, 0);
        feed.isTop = json.optInt(ApiPaths.KEY_IS_TOP, 0);
        feed.publishTime = json.optString(ApiPaths.KEY_CREATE_TIME, "");
        feed.addTime = json.optString(ApiPaths.KEY_ADD_TIME, "");
        feed.commentCount = json.optInt(ApiPaths.KEY_COMMENTS_COUNT, 0);
        feed.isLiked = json.optBoolean(ApiPaths.KEY_LIKED, false);
        feed.customField = json.optString(ApiPaths.KEY_CUSTOM, "");
        // A feed without a creator object still gets an empty CommUser, never null.
        feed.creator = parseUser(json.optJSONObject(ApiPaths.KEY_CREATOR));
        feed.imageUrls = parseImages(json.optJSONArray(ApiPaths.KEY_IMAGE_URLS));
        // Each image records the id of the feed that holds it.
        for (ImageItem image : feed.imageUrls) {
            image.feedId = feed.id;
        }
        feed.topics = parseTopics(json.optJSONArray(ApiPaths.KEY_TOPICS));
        feed.atFriends = parseUsers(json.optJSONArray(ApiPaths.KEY_RELATED_USER));
        JSONObject location = json.optJSONObject(ApiPaths.KEY_LOCATION);
        // Without a location object, locationAddr and location keep FeedItem's defaults; a
        // location with no coordinates gets latitude and longitude 0.
        if (location != null) {
            feed.locationAddr = location.optString(ApiPaths.KEY_ADDR, "");
            feed.location = new Location("");
            feed.location.setLatitude(location.optDouble(ApiPaths.KEY_LATITUDE, 0));
            feed.location.setLongitude(location.optDouble(ApiPaths.KEY_LONGITUDE, 0));
        }
        // A forwarded feed's original is parsed by this same method, so nesting is followed as
        // deep as the JSON goes.
        JSONObject origin = json.optJSONObject(ApiPaths.KEY_ORIGIN_FEED);
        if (origin != null) {
            feed.sourceFeed = parseFeed(origin);
        }
        return feed;
    }

    protected static List<FeedItem> parseFeeds(JSONArray array) {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        for (int i = 0; array != null && i < array.length(); i++) {
            feeds.add(parseFeed(array.optJSONObject(i)));
        }
        return feeds;
    }

    protected static Like parseLike(JSONObject json) {
        Like like = new Like();
        like.id = json.optString(ApiPaths.KEY_ID, "");
        like.createTime = json.optString(ApiPaths.KEY_CREATE_TIME, "");
        like.creator = parseUser(json.optJSONObject(ApiPaths.KEY_CREATOR));
        // The liked feed sits under CommonConstants.FEED_KEY, not an ApiPaths key; feedItem keeps
        // its default when that object is absent.
        JSONObject feed = json.optJSONObject(CommonConstants.FEED_KEY);
        if (feed != null) {
            like.feedItem = parseFeed(feed);
        }
        return like;
    }

    protected static List<Like> parseLikes(JSONArray array) {
        List<Like> likes = new ArrayList<Like>();
        for (int i = 0; array != null && i < array.length(); i++) {
            likes.add(parseLike(array.optJSONObject(i)));
        }
        return likes;
    }

    protected static Comment parseComment(JSONObject json) {
        Comment comment = new Comment();
        comment.id = json.optString(ApiPaths.KEY_ID, "");
        comment.feedId = json.optString(ApiPaths.KEY_FEED_ID, "");
        comment.text = json.optString(ApiPaths.KEY_CONTENT, "");
        comment.createTime = json.optString(ApiPaths.KEY_CREATE_TIME, "");
        comment.liked = json.optBoolean(ApiPaths.KEY_LIKED, false);
        comment.likeCount = json.optInt(ApiPaths.KEY_LIKE_COUNT, 0);
        comment.replyCommentId = json.optString(ApiPaths.KEY_REPLY_COMMENT_ID, "");
        comment.customField = json.optString(ApiPaths.KEY_CUSTOM, "");
        comment.creator = parseUser(json.optJSONObject(ApiPaths.KEY_CREATOR));
        // replyUser is set only when the answer has a reply user object; otherwise it keeps
        // Comment's default.
        JSONObject replyUser = json.optJSONObject(ApiPaths.KEY_REPLY_USER);
        if (replyUser != null) {
            comment.replyUser = parseUser(replyUser);
        }
        comment.imageUrls = parseImages(json.optJSONArray(ApiPaths.KEY_IMAGE_URLS));
        return comment;
    }

    protected static List<Comment> parseComments(JSONArray array) {
        List<Comment> comments = new ArrayList<Comment>();
        for (int i = 0; array != null && i < array.length(); i++) {
            comments.add(parseComment(array.optJSONObject(i)));
        }
        return comments;
    }
}
