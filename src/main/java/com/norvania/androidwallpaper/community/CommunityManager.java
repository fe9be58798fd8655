/*
 * Wraps the community SDK client held in communityService behind a single shared instance, keeps
 * the signed-in CommUser in currentUser, and announces changes to the rest of the app through
 * EventBusHelper. init must run first, and with an Activity, because it creates the client and
 * casts the context; every later method uses communityService without a null check. The login
 * paths (ensureLogin, updateUser, refreshUser) replace currentUser from SDK callbacks, and a
 * successful updateUser also pushes the like, follow and fan counts into PagerSizeManager and
 * posts the matching count events. Most fetch methods forward to the client after rejecting an
 * empty id. fetchFeedList reloads the session and asks again when the server answers with the
 * not-logged-in code. Several writes are also sent to the app's own API through ApiClient, and
 * those results are ignored.
 */
package com.norvania.androidwallpaper.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norvania.androidwallpaper.fragments.user.account.PersonalDetailFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.ImageFetcher;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.ImageResponse2;
import com.umeng.comm.core.nets.responses.UserInfoResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.Retrofit;

/**
 * Only reachable through getInstance, since the constructor is private.
 */
public class CommunityManager {

    /**
     * Public and mutable, so any caller can replace it. It may be null or lack an id until a login
     * succeeds, and refreshUser swaps in a blank CommUser rather than null.
     */
    public CommUser currentUser;

    private Context appContext;

    /**
     * Stays null until init runs, and init uses that null as its guard, so only the first init
     * call creates the client and stores appContext.
     */
    private ImageFetcher communityService;

    private CommunityManager() {

    }

    /**
     * The JVM initializes InstanceHolder on the first call here, which creates the one instance at
     * that point and not when CommunityManager is loaded.
     */
    public static CommunityManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        if (communityService == null) {
            // The given context is kept as is, not converted to an application context.
            // refreshCounts and reloadUser reuse it later.
            appContext = context;
            communityService = com.umeng.comm.core.impl.ImageFetcherFactory.getFetcher(context);
            com.umeng.comm.core.constants.CommonConstants.FLAG_ENABLED = false;
            // Seeded from the SDK's stored session, so it may be null or blank on a first launch.
            currentUser = communityService.getSession().currentUser;
            // Throws ClassCastException if init receives a non-Activity context, before any
            // handler is registered.
            final Activity activity = (Activity) context;


            // Both name rules are lifted so that nicknames coming from social platforms are
            // accepted whatever their length or characters.
            com.umeng.comm.core.beans.CommConfig.getInstance().nameLenRule = CommUser.USERNAME_LEN_RULE.NO_RESTRICT;
            com.umeng.comm.core.beans.CommConfig.getInstance().nameRule = CommUser.USERNAME_RULE.NO_RESTRICT;
            new com.umeng.socialize.weixin.WeixinHandler(activity, "", "").register();
            new com.umeng.socialize.sso.QQSsoHandler(activity, "", "").register();
            new com.umeng.socialize.sso.SinaSsoHandler().register();
            com.umeng.comm.core.services.LoginServiceHolder.getInstance().registerAsCurrent(new CommLoginHandler());

            // Re-signs the stored user in silently with no listener. updateUser does nothing when
            // the stored user has no id or name, which is the case before any login.
            updateUser(context, currentUser, null);

        }
    }

    /**
     * Called only from a successful updateUser. Each of the three counts is written to its
     * PagerSizeManager column before its event is posted, so a subscriber reading PagerSizeManager
     * already sees the new value.
     */
    private void refreshCounts(CommUser user) {
        int likeCount = user.likeCount;
        PagerSizeManager.getInstance().setSize(appContext, PagerSizeManager.PagerColumn.ALBUM_LIKE, likeCount);
        EventBusHelper.post(new LikeCountEvent(likeCount));
        int followCount = user.followCount;
        PagerSizeManager.getInstance().setSize(appContext, PagerSizeManager.PagerColumn.ATTENTION, followCount);
        EventBusHelper.post(new FollowCountEvent(followCount));
        int fansCount = user.fansCount;
        PagerSizeManager.getInstance().setSize(appContext, PagerSizeManager.PagerColumn.FANS, fansCount);
        EventBusHelper.post(new FansCountEvent(fansCount));
    }

    public boolean isLoggedIn(Context context) {
        return com.umeng.comm.core.utils.LoginHelper.isLoggedIn(context);
    }

    /**
     * When already logged in, the callback runs at once on the calling thread. Otherwise it runs
     * only after the SDK returns a user with a non-empty id, so on a cancel, a failed login or a
     * thrown exception the callback is never called.
     */
    public void ensureLogin(final Context context, final LoginCallback callback) {
        if (isLoggedIn(context)) {
            if (callback != null) {
                callback.onLoginFinished(context);
            }
        } else {
            try {
                communityService.login(context, new LoginListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(int i, CommUser commUser) {
                        // Unlike updateUser, this ignores the result code i and does not refresh
                        // the counts.
                        if (commUser != null && !TextUtils.isEmpty(commUser.id)) {
                            currentUser = commUser;

                            EventBusHelper.post(new UserUpdateEvent(commUser));
                            if (callback != null) {
                                callback.onLoginFinished(context);
                            }

                        }

                    }
                });
            } catch (Exception ignored) {

            }

        }
    }

    public CommUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns an empty string rather than null when no user is held. Requests that include this id
     * then go out with it unchanged.
     */
    public String getCurrentUserId() {
        return currentUser != null ? currentUser.id : "";
    }

    /**
     * listener is called without a null check and must be non-null. After logout, the stored login
     * info is cleared and currentUser becomes a new blank CommUser before the listener hears the
     * result.
     */
    public void refreshUser(Context context, final LoginListener listener) {
        communityService.logout(context, new LoginListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onResult(int i, CommUser commUser) {
                currentUser = new CommUser();
                com.umeng.comm.core.utils.LoginHelper.clearUserInfo();
                listener.onResult(i, commUser);
            }
        });
    }

    public void updateUser(Context context, CommUser user, final LoginListener listener) {
        // If user is null or has an empty id or name, nothing is sent and listener is never
        // called.
        if (user != null && !TextUtils.isEmpty(user.id) && !TextUtils.isEmpty(user.name)) {
            communityService.loginWithUser(context, user, new LoginListener() {
                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onResult(int i, CommUser commUser) {
                    // Success needs both code 0 and a returned id. Only then do currentUser, the
                    // counts and UserUpdateEvent change, but the listener gets every result.
                    if (i == 0 && commUser != null && !TextUtils.isEmpty(commUser.id)) {
                        currentUser = commUser;
                        refreshCounts(commUser);
                        EventBusHelper.post(new UserUpdateEvent(commUser));
                    }
                    if (listener != null) {
                        listener.onResult(i, commUser);
                    }
                }
            });
        }
    }

    public void fetchUserDetail(CommUser user, ResponseCallback callback) {
        communityService.deleteUser(user, callback);
    }

    /**
     * Picks the request from the current isFollowed flag. For example, with isFollowed true and a
     * response code of 0, the flag becomes false, the listener is told, and FollowChangedEvent is
     * posted. For any other code only a toast showing the UMResponCode title appears, and the
     * listener is not called.
     */
    public void toggleFollow(final CommUser user, final FollowListener listener) {
        if (user.isFollowed) {
            unfollowUser(user, new SimpleCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (UMResponCode.isSuccess(response)) {
                        user.isFollowed = !user.isFollowed;
                        listener.onFollowChanged(true, user, UMResponCode.isSuccess(response));
                        ToastUtils.getInstance().showToast("");
                        EventBusHelper.post(new FollowChangedEvent());

                    } else {
                        ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                    }

                }
            });
        } else {
            followUser(user, new SimpleCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (UMResponCode.isSuccess(response)) {
                        user.isFollowed = !user.isFollowed;
                        listener.onFollowChanged(true, user, UMResponCode.isSuccess(response));
                        ToastUtils.getInstance().showToast("");
                        EventBusHelper.post(new FollowChangedEvent());

                    } else {
                        ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                    }
                }
            });
        }
    }

    public void uploadAvatar(Bitmap bitmap, SimpleCallback<ImageResponse2> callback) {
        communityService.uploadAvatar(bitmap, callback);
    }

    /**
     * With an empty uid the call only logs, and the callback is never called, so callers must not
     * wait on it. fetchFans and fetchFollowing behave the same way.
     */
    public void fetchTopicFeeds(String uid, TypedCallback<UserInfoResponse> callback) {
        if (TextUtils.isEmpty(uid)) {
            Logger.info("uid is Null");
        } else {
            communityService.fetchUserFollows(uid, callback);
        }

    }

    public void fetchFans(String uid, TypedCallback<UserListResponse> callback) {
        if (TextUtils.isEmpty(uid)) {
            Logger.info("uid is Null");
        } else {
            communityService.fetchUserFriends(uid, callback);
        }

    }


    public void fetchFollowing(String uid, TypedCallback<UserListResponse> callback) {
        if (TextUtils.isEmpty(uid)) {
            Logger.info("uid is Null");
        } else {
            communityService.fetchUserTopics(uid, callback);
        }

    }

    private void unfollowUser(CommUser user, SimpleCallback<Response> callback) {
        communityService.registerUser(user, callback);
    }

    public void followUser(final CommUser user, final SimpleCallback<Response> callback) {
        communityService.followUser(user, callback);
    }

    public void fetchFeedDetail(String feedId, SimpleCallback<LikeListResponse> callback) {
        if (TextUtils.isEmpty(feedId)) {
            Logger.info("feedId is Null");
        } else {
            communityService.fetchCommentReplies(feedId, callback);
        }

    }

    /**
     * Sends two independent requests. The callback receives only the SDK result, while the
     * ApiClient postLike result (last argument 1 here, 2 in likeComment) is discarded.
     */
    public void likeFeed(String feedId, SimpleCallback<UsernameCheckResponse> callback) {
        if (TextUtils.isEmpty(feedId)) {
            Logger.info("feedId is Null");
        } else {
            communityService.fetchFollowers(feedId, callback);
            ApiClient.getApi().postLike(getCurrentUserId(), feedId, 1).enqueue(new Callback<CodeResponseModel>() {
                @Override
                public void onResponse(retrofit.Response<CodeResponseModel> response, Retrofit retrofit) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }

    }

    /**
     * Only feedId is checked for emptiness. commentId goes to postLike as given.
     */
    public void likeComment(String feedId, String commentId, SimpleCallback<UsernameCheckResponse> callback) {
        if (TextUtils.isEmpty(feedId)) {
            Logger.info("feedId is Null");
        } else {
            communityService.fetchFollowing(feedId, callback);
            ApiClient.getApi().postLike(getCurrentUserId(),commentId,2).enqueue(new Callback<CodeResponseModel>() {
                @Override
                public void onResponse(retrofit.Response<CodeResponseModel> response, Retrofit retrofit) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }

    }

    /**
     * A NOT_LOGIN response (code 10003) is not passed to the callback. The session is reloaded
     * and, if the reload returns code 0, the same request is issued again, which repeats as long
     * as the server keeps answering 10003. If the reload fails or is skipped, the callback is
     * never called.
     */
    public void fetchFeedList(final int page, final SimpleCallback<LikeListResponse> callback) {

        communityService.fetchUserProfile(getCurrentUserId(), new SimpleCallback<LikeListResponse>() {
            @Override
            public void onSuccess(LikeListResponse response) {
                if (UMResponCode.isNotLogin(response)) {
                    reloadUser(createReloadListener());
                } else {
                    callback.onSuccess(response);
                }
            }

            private LoginListener createReloadListener() {
                return new LoginListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(int i, CommUser commUser) {
                        if (i == 0) {
                            fetchFeedList(page, callback);
                        }

                    }
                };
            }
        });
    }

    /**
     * Uses the appContext stored by init, so init must have run before any reload.
     */
    private void reloadUser(final LoginListener listener) {
        final CommUser user = getCurrentUser();
        updateUser(appContext, user, listener);
    }

    public void fetchCommunityInfo(TypedCallback<MentionListResponse> callback) {
        communityService.fetchFeeds(callback);
    }

    public void fetchTopicsByIds(List<String> ids, TypedCallback<MentionListResponse> callback) {
        communityService.fetchFeedsByIds(ids, callback);
    }

    /**
     * responseClass tells the client which Response subtype to parse the page into, which lets one
     * method serve every paged list.
     */
    public <T extends Response> void fetchNextPage(String fetchNextPageUrl, Class<T> responseClass,
                                                   TypedCallback<T> callback) {
        if (TextUtils.isEmpty(fetchNextPageUrl)) {
            Logger.info("fetchNextPageUrl is Null");
        } else {
            communityService.sendRequest(fetchNextPageUrl, responseClass, callback);
        }

    }

    /**
     * currentUser must be non-null. The new URL is saved locally and ProfileUpdatedEvent is posted
     * right away, without waiting for the ignored postUser result.
     */
    public void updateIcon(Context mContext, String iconUrl) {
        currentUser.iconUrl = iconUrl;
        com.umeng.comm.core.utils.LoginHelper.saveUserInfo(mContext, currentUser);
        ApiClient.getApi().postUser(currentUser.id, currentUser.name, currentUser.iconUrl).enqueue(new ApiCallback<CodeResponseModel>() {
            @Override
            public void onSuccess(CodeResponseModel model) {

            }

            @Override
            public void onError(RestError error) {

            }
        });
        EventBusHelper.post(new PersonalDetailFragment.ProfileUpdatedEvent());
    }

    /**
     * Posted by ensureLogin and updateUser whenever currentUser is replaced after a login.
     */
    public static class UserUpdateEvent implements EventBusHelper.BusEvent {
        CommUser user;

        UserUpdateEvent(CommUser u) {
            this.user = u;
        }
    }


    public static class LikeCountEvent extends CountEvent {

        LikeCountEvent(int count) {
            super(count);
        }
    }


    public static class FollowChangedEvent implements EventBusHelper.BusEvent {
        FollowChangedEvent() {

        }

    }

    public static class FollowCountEvent extends CountEvent {
        FollowCountEvent(int count) {
            super(count);
        }
    }

    public static class FansCountEvent extends CountEvent {

        FansCountEvent(int count) {
            super(count);
        }

    }

    /**
     * Shared base for the like, follow and fan events. count carries the value that refreshCounts
     * also stored in PagerSizeManager.
     */
    private static abstract class CountEvent implements EventBusHelper.BusEvent {
        public int count;

        CountEvent(int count) {
            this.count = count;
        }
    }


    private static class InstanceHolder {
        private static final CommunityManager instance = new CommunityManager();
    }

    public interface LoginCallback {
        public void onLoginFinished(Context context);
    }

    public interface FollowListener {
        /**
         * Called only after a follow or unfollow response that isSuccess accepts, after
         * user.isFollowed has already been flipped.
         */
        void onFollowChanged(boolean followed, CommUser user, boolean sync);
    }


}
