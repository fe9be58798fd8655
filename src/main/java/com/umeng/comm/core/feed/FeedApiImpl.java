/*
 * Implements the feed part of the community API by turning each call into one network request.
 * Each method builds a Request, or a prebuilt request subclass that knows its own endpoint, adds
 * parameters, and calls send with the response class the listener's result is parsed into. The
 * class holds no state, so calls are independent and can be made in any order. Most list methods
 * add CommonConstants.LIST_PAGE_SIZE as "count", and several overloads only forward to a fuller
 * variant with a null or default argument.
 */
package com.umeng.comm.core.feed;

import android.location.Location;
import android.os.Bundle;

import com.umeng.comm.core.FeedApi;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.FeedItem.FeedOrder;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.FeedForwardRequest;
import com.umeng.comm.core.nets.requests.FeedPostRequest;
import com.umeng.comm.core.nets.requests.FeedRankRequest;
import com.umeng.comm.core.nets.requests.SpamFeedReportRequest;
import com.umeng.comm.core.nets.requests.UserFeedsRequest;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.responses.FeedResponse;
import com.umeng.comm.core.nets.responses.FeedRankResponse;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.utils.CommLogger;

import java.util.List;

/**
 * 处理与动态相关的API。
 *
 */
public class FeedApiImpl implements FeedApi {

    /**
     * Requests the current user's feed list through UserFeedsRequest, which supplies its own
     * endpoint, so only the page size is added here; getFriendsFeeds uses the same request type
     * with an extra source filter.
     */
    @Override
    public void getUserFeeds(Callbacks.TypedCallback<MentionListResponse> listener) {
        UserFeedsRequest request = new UserFeedsRequest(listener);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.send(MentionListResponse.class);
    }

    // 获取feed热度排行
    @Override
    public void getFeedRank(Callbacks.TypedCallback<FeedRankResponse> listener, int days, int start) {
        // days and start are passed through as given, without any range check, alongside the fixed
        // page size.
        FeedRankRequest request = new FeedRankRequest(listener);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.addParam("days", days);
        request.addParam("start", start);
        request.send(FeedRankResponse.class);
    }

    // 获取某话题下的feed热度排行
    @Override
    public void getTopicFeedRank(int topicId, Callbacks.TypedCallback<FeedRankResponse> listener, int days, int start) {
        // The same request as getFeedRank plus a topic_id filter; topicId is an int here while the
        // other topic methods take a String.
        FeedRankRequest request = new FeedRankRequest(listener);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.addParam("days", days);
        request.addParam("start", start);
        request.addParam("topic_id", topicId);
        request.send(FeedRankResponse.class);
    }

    /**
     * 发布一个动态
     */
    @Override
    public void postFeed(FeedItem feed, Callbacks.SimpleCallback<FeedResponse> listener) {
        // FeedPostRequest takes the whole FeedItem and builds its own parameters, so nothing is
        // added here.
        FeedPostRequest request = new FeedPostRequest(feed, listener);
        request.send(FeedResponse.class);
    }

    /**
     * 转发一个动态
     */
    @Override
    public void forwardFeed(FeedItem forward, Callbacks.SimpleCallback<FeedResponse> listener) {
        // Unlike posting, the forwarded feed is attached with setFeed after construction and only
        // the listener goes to the constructor.
        FeedForwardRequest request = new FeedForwardRequest(listener);
        request.setFeed(forward);
        request.send(FeedResponse.class);
    }

    /**
     * 获取一个动态
     *
     * @param feedId   获取动态所必须的参数
     */
    @Override
    public void getFeed(final String feedId, Callbacks.TypedCallback<FeedResponse> listener) {
        // Passes a null bundle, so only feed_id and count are sent.
        getFeed(feedId, null, listener);
    }

    @Override
    public void getFeed(final String feedId, Bundle bundle, Callbacks.TypedCallback<FeedResponse> listener) {
        // 构建Request
        Request<FeedResponse> request = new Request<FeedResponse>("v2/feed/", listener);
        request.addParam("feed_id", feedId);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        // Each bundle entry becomes an extra parameter after feed_id and count, using the raw
        // value from get(key). The log line reads the value with getString, which yields null for
        // non-string values, so the log can show null while the real value is still sent.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                request.addParam(key, bundle.get(key));
                CommLogger.log("", "### 我的参数 " + key + ", 参数值 : " + bundle.getString(key));
            }
        }
        request.send(FeedResponse.class);
    }

    @Override
    public void deleteFeed(final String feedId, Callbacks.ResponseCallback listener) {
        // The same path as getFeed but with the DELETE method, so the HTTP verb alone selects
        // deletion; the reply is parsed only as a base Response.
        Request<Response> request = new Request<Response>(Request.HttpType.DELETE, "v2/feed/", listener);
        request.addParam("feed_id", feedId);
        request.send(Response.class);
    }

    // 获取用户的动态信息
    @Override
    public void getUserFeeds(String uid, Callbacks.TypedCallback<MentionListResponse> listener) {
        // FEED_TYPE.MULT makes getUserTimeline send no type filter.
        getUserTimeline(uid, FEED_TYPE.MULT, listener);
    }

    @Override
    public void getUserTimeline(String uid, FEED_TYPE type, Callbacks.TypedCallback<MentionListResponse> listener) {
        Request<MentionListResponse> request = new Request<MentionListResponse>("v2/user/timeline", listener);
        request.addParam("fuid", uid);
        // 分页大小
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        // Null and MULT both mean no type parameter, so the timeline is not filtered by type; any
        // other type is sent as its toString value.
        if (type != null && type != FEED_TYPE.MULT) {
            request.addParam("type", type.toString());
        }
        request.send(MentionListResponse.class);
    }

    @Override
    public void getTopicFeeds(String topicId, Callbacks.TypedCallback<MentionListResponse> listener) {
        // A null order means getTopicFeeds sends no order parameter.
        getTopicFeeds(topicId, null, listener);
    }

    @Override
    public void getTopicFeeds(String topicId, FeedOrder order, Callbacks.TypedCallback<MentionListResponse> listener) {
        Request<MentionListResponse> request = new Request<MentionListResponse>("v2/topic/feeds", listener);
        request.addParam("topic_id", topicId);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        if (order != null) {
            request.addParam("order", order.toString());
        }
        request.send(MentionListResponse.class);
    }

    @Override
    public void reportSpamFeed(String feedId, Callbacks.TypedCallback<UsernameCheckResponse> listener) {
        // SpamFeedReportRequest builds the whole report from feedId, and its reply is parsed as
        // UsernameCheckResponse, like the other plain status replies in this class.
        new SpamFeedReportRequest(feedId, listener).send(UsernameCheckResponse.class);
    }

    @Override
    public void getFriendsFeeds(Callbacks.TypedCallback<MentionListResponse> listener) {
        UserFeedsRequest request = new UserFeedsRequest(listener);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        // source=friends narrows the request used by getUserFeeds() to friends' feeds.
        request.addParam("source", "friends");
        request.send(MentionListResponse.class);
    }

    @Override
    public void getFeedLikes(String feedId, Callbacks.SimpleCallback<LikeListResponse> listener) {
        Request<LikeListResponse> request = new Request<LikeListResponse>(
                "v2/feed/likes", listener);
        // No count is sent for likes, so the page size is left to the endpoint.
        request.addParam("feed_id", feedId);
        request.send(LikeListResponse.class);
    }

    @Override
    public void getFeedComments(String feedId, CommentOrder order, Callbacks.SimpleCallback<CommentListResponse> listener) {
        Request<CommentListResponse> request = new Request<CommentListResponse>(
                "v2/feed/comments", listener);
        // Only ASC and MOST_LIKED_FIRST add an order parameter; DESC or null send none, and the
        // ordering is then whatever the endpoint uses by default.
        if (order == CommentOrder.ASC) {
            request.addParam("order", CommentOrder.ASC.toString());
        } else if (order == Comment.CommentOrder.MOST_LIKED_FIRST) {
            request.addParam("order", CommentOrder.MOST_LIKED_FIRST.toString());
        }
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.addParam("feed_id", feedId);
        request.send(CommentListResponse.class);
    }

    @Override
    public void getFeedComments(String feedId, Callbacks.SimpleCallback<CommentListResponse> listener) {
        // Passes DESC, which the three-argument getFeedComments turns into no order parameter at
        // all.
        getFeedComments(feedId, CommentOrder.DESC, listener);
    }

    @Override
    public void shareCallback(String feedId, String platform) {
        // Built without a listener, so the caller gets no result; the call only reports that
        // feedId was shared to platform.
        Request<UsernameCheckResponse> request = new Request<UsernameCheckResponse>("v2/feed/share_callback");
        request.addParam("feed_id", feedId);
        request.addParam("platform", platform);
        request.send(UsernameCheckResponse.class);
    }

    @Override
    public void getNearbyFeeds(Location location, Callbacks.TypedCallback<MentionListResponse> listener) {
        Request<MentionListResponse> request = new Request<MentionListResponse>(
                "v2/feed/nearby", listener);
        // location is dereferenced directly, so it must not be null; the coordinates go out as lat
        // and lng doubles.
        request.addParam("lat", location.getLatitude());
        request.addParam("lng", location.getLongitude());
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.send(MentionListResponse.class);

    }

    @Override
    public void getFavouriteFeeds(Callbacks.TypedCallback<MentionListResponse> listener) {
        // No count or paging parameter is added for favourites.
        Request<MentionListResponse> request = new Request<MentionListResponse>(
                "v2/user/favourites", listener);
        request.send(MentionListResponse.class);
    }

    @Override
    public void favouriteFeed(String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener) {
        // favouriteFeed and unfavouriteFeed share one endpoint; POST adds the favourite and DELETE
        // removes it.
        Request<UsernameCheckResponse> request = new Request<UsernameCheckResponse>(
                HttpType.POST, "v2/feed/favourite", listener);
        request.addParam("feed_id", feedId);
        request.send(UsernameCheckResponse.class);
    }

    @Override
    public void unfavouriteFeed(String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener) {
        Request<UsernameCheckResponse> request = new Request<UsernameCheckResponse>(
                HttpType.DELETE, "v2/feed/favourite", listener);
        request.addParam("feed_id", feedId);
        request.send(UsernameCheckResponse.class);
    }

    @Override
    public void getFeedStream(Callbacks.TypedCallback<MentionListResponse> listener) {
        Request<MentionListResponse> request = new Request<MentionListResponse>(
                "v2/feeds/stream", listener);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.send(MentionListResponse.class);
    }

    @Override
    public void getFeedsByIds(List<String> ids, Callbacks.TypedCallback<MentionListResponse> listener) {
        Request<MentionListResponse> request = new Request<MentionListResponse>(
                "v2/feeds/", listener);
        // The id list goes in whole as a single feed_ids parameter, and how it is encoded is up to
        // Request.addParam. No count is sent, unlike the v1 variant below.
        request.addParam("feed_ids", ids);
        request.send(MentionListResponse.class);
    }

    // 基于feed_id列表去获取feed信息
    @Override
    public void getFeedsByIdsV1(List<String> feedIds, Callbacks.TypedCallback<MentionListResponse> listener) {
        // The same as getFeedsByIds, but against the v1 path and with count added.
        Request<MentionListResponse> request = new Request<MentionListResponse>(
                "v1/feeds/", listener);
        request.addParam("feed_ids", feedIds);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.send(MentionListResponse.class);
    }

    // 获取相关推荐feeds
    @Override
    public void getRecommendedFeeds(String pageType, Callbacks.TypedCallback<MentionListResponse> listener) {
        // pageType is sent as topic_id, and the GET method is named explicitly, whereas most
        // requests here use the path-only constructor.
        Request<MentionListResponse> request = new Request<MentionListResponse>(HttpType.GET, "v2/topic/recommended_feed", listener);
        request.addParam("topic_id", pageType);
        request.send(MentionListResponse.class);
    }

}
