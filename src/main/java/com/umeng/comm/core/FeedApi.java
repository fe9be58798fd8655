/*
 * Declares the feed calls as asynchronous requests: each returns void and reports through a
 * TypedCallback or SimpleCallback, so the caller must pass the callback kind a method asks for.
 * Several calls come as overloads that differ by one extra argument, such as a sort order, a
 * Bundle or a user id.
 */
package com.umeng.comm.core;

import android.location.Location;
import android.os.Bundle;

import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.FeedItem.FeedOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.responses.FeedRankResponse;
import com.umeng.comm.core.nets.responses.FeedResponse;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

import java.util.List;

/**
 * The feed requests of the community server.
 */
public interface FeedApi {

    void getUserFeeds(Callbacks.TypedCallback<MentionListResponse> listener);

    /**
     * days and start come after the listener, unlike most calls here, where the listener is last.
     */
    void getFeedRank(Callbacks.TypedCallback<FeedRankResponse> listener, int days, int start);

    /**
     * Same argument order as getFeedRank, with the topic id in front.
     */
    void getTopicFeedRank(int topicId, Callbacks.TypedCallback<FeedRankResponse> listener, int days, int start);

    void postFeed(FeedItem feed, Callbacks.SimpleCallback<FeedResponse> listener);

    void forwardFeed(FeedItem forward, Callbacks.SimpleCallback<FeedResponse> listener);

    void getFeed(String feedId, Callbacks.TypedCallback<FeedResponse> listener);

    /**
     * Carries a Bundle beside the feed id; the two-argument getFeed has no such parameter.
     */
    void getFeed(String feedId, Bundle bundle, Callbacks.TypedCallback<FeedResponse> listener);

    void deleteFeed(String feedId, Callbacks.ResponseCallback listener);

    /**
     * Takes the uid explicitly; the other overload takes only the listener.
     */
    void getUserFeeds(String uid, Callbacks.TypedCallback<MentionListResponse> listener);

    void getUserTimeline(String uid, FEED_TYPE type, Callbacks.TypedCallback<MentionListResponse> listener);

    void getTopicFeeds(String topicId, Callbacks.TypedCallback<MentionListResponse> listener);

    /**
     * This overload chooses a FeedOrder; the two-argument one passes none.
     */
    void getTopicFeeds(String topicId, FeedOrder order, Callbacks.TypedCallback<MentionListResponse> listener);

    void reportSpamFeed(String feedId, Callbacks.TypedCallback<UsernameCheckResponse> listener);

    void getFriendsFeeds(Callbacks.TypedCallback<MentionListResponse> listener);

    void getFeedLikes(String feedId, Callbacks.SimpleCallback<LikeListResponse> listener);

    void getFeedComments(String feedId, CommentOrder order, Callbacks.SimpleCallback<CommentListResponse> listener);

    void getFeedComments(String feedId, Callbacks.SimpleCallback<CommentListResponse> listener);

    /**
     * Has no callback, so the caller gets no result or error back from this call.
     */
    void shareCallback(String feedId, String platform);

    void getNearbyFeeds(Location location, Callbacks.TypedCallback<MentionListResponse> listener);

    void getFavouriteFeeds(Callbacks.TypedCallback<MentionListResponse> listener);

    void favouriteFeed(String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener);

    void unfavouriteFeed(String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener);

    void getFeedStream(Callbacks.TypedCallback<MentionListResponse> listener);

    /**
     * getFeedsByIdsV1 has the same parameters and result type, so the method name alone picks
     * between them.
     */
    void getFeedsByIds(List<String> ids, Callbacks.TypedCallback<MentionListResponse> listener);

    void getFeedsByIdsV1(List<String> feedIds, Callbacks.TypedCallback<MentionListResponse> listener);

    void getRecommendedFeeds(String pageType, Callbacks.TypedCallback<MentionListResponse> listener);
}
