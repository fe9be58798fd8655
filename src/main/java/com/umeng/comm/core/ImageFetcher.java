/*
 * Gathers every community call behind one interface: feeds, comments, topics, users, search,
 * messages, images and the login session. Nearly every method returns void and delivers a response
 * object through a TypedCallback, SimpleCallback or ResponseCallback, so results arrive in the
 * callback rather than as return values. Only getSession and getCategory hand a value back
 * directly. init, login, logout, loginWithUser and openFeedsActivity take a Context supplied by
 * the caller.
 */
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.responses.FeedDetailResponse;
import com.umeng.comm.core.nets.responses.FeedRankResponse;
import com.umeng.comm.core.nets.responses.FeedResponse;
import com.umeng.comm.core.nets.responses.ImageResponse2;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.InitialDataResponse;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.NoticeListResponse;
import com.umeng.comm.core.nets.responses.TopicIndexResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.UserInfoResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

import java.util.List;

/**
 * The community SDK: every request the app and the screens make to the community, and the
 * login session. CommunityFacade implements it; ImageFetcherFactory hands it out.
 */
public interface ImageFetcher {

    void init(Context context);

    <T extends Response> void sendRequest(String url, Class<T> reponseClass, TypedCallback<T> callback);

    void fetchTopics(TypedCallback<TopicListResponse> callback);

    void fetchCategories(TypedCallback<TopicListResponse> callback);

    /**
     * The callback comes before topicId here, the reverse of most calls in this interface.
     */
    void fetchTopicDetail(TypedCallback<TopicIndexResponse> callback, String topicId);

    void followTopic(Topic topic, SimpleCallback<Response> callback);

    void unfollowTopic(Topic topic, SimpleCallback<Response> callback);

    void fetchFeeds(TypedCallback<MentionListResponse> callback);

    /**
     * Paged by page number and page size; fetchFeedPageByType takes the same paging plus an int
     * feedType in front.
     */
    void fetchFeedPage(TypedCallback<FeedRankResponse> callback, int pageNumber, int pageSize);

    void fetchFeedPageByType(int feedType, TypedCallback<FeedRankResponse> callback, int pageNumber, int pageSize);

    void likeFeed(FeedItem feedItem, SimpleCallback<FeedResponse> callback);

    /**
     * Uses a ResponseCallback rather than a typed one, as do deleteUser, replyComment and
     * removeComment.
     */
    void deleteFeed(String feedId, ResponseCallback callback);

    void fetchFeed(String feedId, TypedCallback<FeedResponse> callback);

    /**
     * Takes a raw url and a Bundle rather than a FeedItem, unlike likeFeed and updateFeed.
     */
    void postFeed(String url, Bundle commentParams, TypedCallback<FeedResponse> callback);

    void fetchNearbyUsers(Location location, TypedCallback<LocationResponse> callback);

    void openFeedsActivity(Context context);

    /**
     * Returns a CommConfig, the type that holds the logged-in user, the name rules and the login
     * interceptor.
     */
    CommConfig getSession();

    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);

    /**
     * Overloaded with the registerUser below, which takes TypedCallback<LoginResponse>. Both take
     * two parameters, so registerUser(user, null) is ambiguous and will not compile; pass a typed
     * callback or cast the null.
     */
    void registerUser(CommUser user, SimpleCallback<Response> callback);

    void updateFeed(FeedItem feedItem, SimpleCallback<FeedResponse> callback);

    void fetchUserFans(String uid, TypedCallback<UsernameCheckResponse> callback);

    void followUser(CommUser user, SimpleCallback<Response> callback);

    void fetchUserFollows(String uid, TypedCallback<UserInfoResponse> callback);

    void fetchUserTopics(String uid, TypedCallback<UserListResponse> callback);

    void fetchUserFriends(String uid, TypedCallback<UserListResponse> callback);

    void fetchFeedLikes(String feedId, TypedCallback<MentionListResponse> callback);

    /**
     * FEED_TYPE and FeedOrder, both nested in FeedItem, choose the listing for fetchFeedsByType
     * and fetchFeedsByOrder.
     */
    void fetchFeedsByType(String feedId, FeedItem.FEED_TYPE feedTpe, TypedCallback<MentionListResponse> callback);

    void fetchFeedComments(String feedId, TypedCallback<MentionListResponse> callback);

    void fetchFeedsByOrder(String id, FeedItem.FeedOrder orderType, TypedCallback<MentionListResponse> callback);

    void deleteUser(CommUser user, ResponseCallback callback);

    void uploadAvatar(Bitmap bitmap, SimpleCallback<ImageResponse2> callback);

    void fetchTopicsByName(String name, TypedCallback<TopicListResponse> callback);

    void fetchCategoryTopics(String categoryId, TypedCallback<TopicResponse> callback);

    void fetchFollowers(String id, SimpleCallback<UsernameCheckResponse> callback);

    void fetchFollowing(String id, SimpleCallback<UsernameCheckResponse> callback);

    void postComment(Comment comment, TypedCallback<UsernameCheckResponse> callback);

    void registerUser(CommUser user, TypedCallback<LoginResponse> callback);

    /**
     * Adds the two CommUser rule enums to the typed registerUser; validateUsername takes the same
     * pair.
     */
    void registerUserWithRules(CommUser user, CommUser.USERNAME_RULE usernameRule, CommUser.USERNAME_LEN_RULE lenRule, TypedCallback<LoginResponse> callback);

    void fetchUnreadCount(TypedCallback<MentionListResponse> callback);

    void fetchSystemMessages(TypedCallback<UserListResponse> callback);

    void fetchSystemStatus(TypedCallback<TopicListResponse> callback);

    void fetchSystemItem(String msgId, TypedCallback<UserListResponse> callback);

    void fetchSearchUsers(String keyword, SimpleCallback<MentionListResponse> callback);

    void fetchSearchTopics(String keyword, SimpleCallback<TopicListResponse> callback);

    void fetchSearchFeeds(String keyword, SimpleCallback<UserListResponse> callback);

    void fetchLatestFeeds(TypedCallback<MentionListResponse> callback);

    void fetchUserSettings(TypedCallback<NoticeListResponse> callback);

    void fetchCommentReplies(String commentId, SimpleCallback<LikeListResponse> callback);

    void fetchCommentLikes(String commentId, SimpleCallback<CommentListResponse> callback);

    void fetchCommentsByOrder(String feedId, Comment.CommentOrder orderType, SimpleCallback<CommentListResponse> callback);

    /**
     * Takes a plain string key and value with no callback, so the call reports nothing back.
     */
    void setAttribute(String key, String value);

    void replyComment(String commentId, String reason, ResponseCallback callback);

    void removeComment(String commentId, ResponseCallback callback);

    void fetchFeedDetail(String feedId, TypedCallback<FeedDetailResponse> callback);

    /**
     * Latitude comes before longitude here; both are float, so swapped arguments still compile.
     */
    void fetchNearbyFeeds(float latitude, float longitude, TypedCallback<MentionListResponse> callback);

    void fetchUserByName(String name, String sourceType, TypedCallback<UserInfoResponse> callback);

    void fetchRecommendations(int flag, SimpleCallback<LikeListResponse> callback);

    void fetchRecommendationsByType(String id, int flag, SimpleCallback<LikeListResponse> callback);

    /**
     * fetchPrivateMessages and fetchPublicMessages both page by an int page number and use the
     * same callback type.
     */
    void fetchPrivateMessages(int page, SimpleCallback<CommentListResponse> callback);

    void fetchPublicMessages(int page, SimpleCallback<CommentListResponse> callback);

    void fetchUserStatus(int page, TypedCallback<MentionListResponse> callback);

    void fetchLocationFeeds(Location location, TypedCallback<MentionListResponse> callback);

    void fetchTrending(TypedCallback<MentionListResponse> callback);

    void fetchTopicFollowers(String topicId, SimpleCallback<UsernameCheckResponse> callback);

    void fetchTopicMembers(String topicId, SimpleCallback<UsernameCheckResponse> callback);

    void fetchUserBadges(String id, TypedCallback<UsernameCheckResponse> callback);

    void fetchUserProfile(String id, TypedCallback<LikeListResponse> callback);

    void fetchHotFeeds(TypedCallback<MentionListResponse> callback);

    /**
     * Returns its response directly with no callback, so the result comes back on the caller's
     * thread.
     */
    ImageResponse getCategory(String id);

    /**
     * fetchFeedsByIds and fetchFeedsByTags both take a list and answer with one
     * MentionListResponse.
     */
    void fetchFeedsByIds(List<String> feedIds, TypedCallback<MentionListResponse> callback);

    void fetchFeedsByTags(List<String> tagList, TypedCallback<MentionListResponse> callback);

    void fetchUserSettingsByName(String name, SimpleCallback<UsernameCheckResponse> callback);

    void validateUsername(String name, CommUser.USERNAME_RULE usernameRule, CommUser.USERNAME_LEN_RULE lenRule, SimpleCallback<UsernameCheckResponse> callback);

    void fetchFeedStats(String feedId, TypedCallback<MentionListResponse> callback);

    /**
     * Answers through SimpleCallback<InitialDataResponse>, the same shape as
     * UserService.getInitialData.
     */
    void fetchInitData(SimpleCallback<InitialDataResponse> callback);

    void deleteComment(Comment meta, TypedCallback<UsernameCheckResponse> callback);

    /**
     * Logs in with a given CommUser, unlike login, which takes only a Context and a listener.
     */
    void loginWithUser(Context context, CommUser user, LoginListener listener);

    void fetchUserAvatar(String fid, SimpleCallback<ImageResponse2> callback);
}
