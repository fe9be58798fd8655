/*
 * Builds the POST that forwards an existing feed. The caller sets the FeedItem with setFeed.
 * buildParams sends the id of the feed's source feed, the feed's type, text and location address,
 * plus the ids of any mentioned users as related_uids. If no feed was set, only an error is logged
 * and no parameters are added.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedResponse;
import com.umeng.comm.core.utils.CommLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed转发
 * 
 */

public class FeedForwardRequest extends Request<FeedResponse> {
    FeedItem feed;

    public FeedForwardRequest(TypedCallback<FeedResponse> callback) {
        super(HttpType.POST, "v2/feed/forward", callback);
    }

    public void setFeed(FeedItem feed) {
        this.feed = feed;
    }

    @Override
    protected void buildParams() {
        if (feed == null) {
            CommLogger.error(TAG, "### 要转发的feed 为空");
        } else {
            // The id sent is that of sourceFeed, the feed being forwarded, not of this FeedItem.
            params.put("feed_id", feed.sourceFeed.id);
            params.put("type", feed.type);
            params.put("content", feed.text);

            // feed中at的好友
            List<CommUser> users = feed.atFriends;
            // related_uids is left out when the at-friends list is null or empty.
            if (users != null && users.size() > 0) {
                List<String> atUsers = new ArrayList<String>(users.size());
                for (CommUser commUser : users) {
                    atUsers.add(commUser.id);
                }
                params.put("related_uids", atUsers);
            }
            params.put("location", feed.locationAddr);
        }
    }


}
