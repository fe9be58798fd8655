/*
 * Builds the POST that publishes a new feed from the FeedItem given to the constructor.
 * buildParams sends the text and type, the coordinates and address when both exist, and the custom
 * field and title when present. It then appends images, topic ids and mentioned user ids. Images
 * follow CommConfig.getUploadMode: mode 0 sends original URLs joined by semicolons as img_str, and
 * any other mode sends a JSON array of each item's toJson as image_urls.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 采用POST请求发送Feed
 * 
 */

public class FeedPostRequest extends Request<FeedResponse> {
    FeedItem feed;

    public FeedPostRequest(FeedItem feed, TypedCallback<FeedResponse> callback) {
        super(HttpType.POST, "v2/feed/", callback);
        this.feed = feed;
    }

    /**
     * Sends nothing when the feed has no images; otherwise exactly one of the two encodings is
     * sent.
     */
    private void addImages() {
        if (feed.imageUrls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            JSONArray imgJsonArray = new JSONArray();
            for (int i = 0; i < feed.imageUrls.size(); i++) {
                ImageItem item = feed.imageUrls.get(i);
                if (CommConfig.getUploadMode() != 0){
                    imgJsonArray.put(item.toJson());
                }else{
                    sb.append(item.originImageUrl + ";");
                }
            }
            if (CommConfig.getUploadMode() != 0){
                params.put("image_urls", imgJsonArray.toString());
            }else{
                // Removes the last separator, so "u1;u2;" becomes "u1;u2". The list is non-empty,
                // so the builder holds at least one ";".
                sb.deleteCharAt(sb.length() - 1);
                params.put("img_str", sb.toString());
            }

        }
    }

    @Override
    protected void buildParams() {
        // A null feed leaves the parameters empty.
        if(feed == null)
            return;
        params.put("content", feed.text);
        params.put("type", feed.type);
        // Latitude, longitude and address travel together; a location without an address sends
        // none of them.
        if (feed.location != null && !TextUtils.isEmpty(feed.locationAddr)) {
            params.put("lat", feed.location.getLatitude());
            params.put("lng", feed.location.getLongitude());
            params.put("location", feed.locationAddr);
        }
        if (!TextUtils.isEmpty(feed.customField)) {
            // 自定义字段数据
            params.put("custom", feed.customField); // 字符串
        }

        if(!TextUtils.isEmpty(feed.title)) {
            // A title longer than the config's feedTitleLen is logged and left out, and the feed
            // is still posted without it.
            if (feed.title.length() <= CommConfig.getConfig().feedTitleLen) {
                params.put("title", feed.title);
            } else {
                Log.e("umeng Feed", "feed title length can't be more that " + "CommConfig.getConfig().mFeedTitleLen", new Throwable());
            }
        }

        // For type 1, this replaces the type value put above with the string "1".
        if(feed.type == 1) {
            params.put("type", "1");
        }

        addImages();
        addTopics();
        addAtFriends();
    }

    private void addTopics() {
        List<Topic> topics = feed.topics;
        // topic_ids is omitted when the topic list is null or empty.
        if (topics != null && topics.size() > 0) {
            List<String> topicIds = new ArrayList<String>();
            for (Topic topic : topics) {
                topicIds.add(topic.id);
            }
            params.put("topic_ids", topicIds);
        }

    }

    private void addAtFriends() {
        // feed中at的好友
        List<CommUser> users = feed.atFriends;
        // related_uids is omitted when the at-friends list is null or empty.
        if (users != null && users.size() > 0) {
            List<String> atUsers = new ArrayList<String>();
            for (CommUser commUser : users) {
                atUsers.add(commUser.id);
            }
            params.put("related_uids", atUsers);
        }
    }

}
