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
import com.umeng.comm.core.d_2;
import com.umeng.comm.core.g.a.b;
import com.umeng.comm.core.g.a.c;
import com.umeng.comm.core.g.a.j;
import com.umeng.comm.core.login.d;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.c.g;
import com.umeng.comm.core.nets.c.k;
import com.umeng.comm.core.nets.c.n;
import com.umeng.comm.core.nets.c.r;
import com.umeng.comm.core.nets.c.t;
import com.umeng.comm.core.nets.c.u;

import java.util.List;

import retrofit.Callback;
import retrofit.Retrofit;

public class CommunityManager {

    public CommUser currentUser;

    private Context appContext;

    private d_2 communityService;

    private CommunityManager() {

    }

    public static CommunityManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        if (communityService == null) {
            appContext = context;
            communityService = com.umeng.comm.core.f.c.a(context);
            com.umeng.comm.core.a.a.B = false;
            currentUser = communityService.a().a_4;
            final Activity activity = (Activity) context;


            com.umeng.comm.core.beans.b.b().f = CommUser.USERNAME_LEN_RULE.NO_RESTRICT;
            com.umeng.comm.core.beans.b.b().e_3 = CommUser.USERNAME_RULE.NO_RESTRICT;
            new com.umeng.socialize.weixin.a.a(activity, "", "").i();
            new com.umeng.socialize.sso.d(activity, "", "").i();
            new com.umeng.socialize.sso.c().i();
            com.umeng.comm.core.j.e.a().a(new CommLoginHandler());

            updateUser(context, currentUser, null);

        }
    }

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

    public boolean isNetworkAvailable(Context context) {
        return com.umeng.comm.core.utils.b.a(context);
    }

    public void ensureLogin(final Context context, final LoginCallback callback) {
        if (isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onLoginFinished(context);
            }
        } else {
            try {
                communityService.a(context, new d() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(int i, CommUser commUser) {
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

    public String getCurrentUserId() {
        return currentUser != null ? currentUser.id : "";
    }

    public void refreshUser(Context context, final d listener) {
        communityService.c(context, new d() {
            @Override
            public void a() {
                listener.a();
            }

            @Override
            public void a(int i, CommUser commUser) {
                currentUser = new CommUser();
                com.umeng.comm.core.utils.b.a();
                listener.a(i, commUser);
            }
        });
    }

    public void updateUser(Context context, CommUser user, final d listener) {
        if (user != null && !TextUtils.isEmpty(user.id) && !TextUtils.isEmpty(user.name)) {
            communityService.a(context, user, new d() {
                @Override
                public void a() {
                    if (listener != null) {
                        listener.a();
                    }
                }

                @Override
                public void a(int i, CommUser commUser) {
                    if (i == 0 && commUser != null && !TextUtils.isEmpty(commUser.id)) {
                        currentUser = commUser;
                        EventBusHelper.post(new UserUpdateEvent(commUser));
                    }
                    if (listener != null) {
                        listener.a(i, commUser);
                    }
                }
            });
        }
    }

    public void fetchUserDetail(CommUser user, b callback) {
        communityService.a(user, callback);
    }

    public void toggleFollow(final CommUser user, final FollowListener listener) {
        if (user.isFollowed) {
            unfollowUser(user, new j<Response>() {
                @Override
                public void a(Response response) {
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
            followUser(user, new j<Response>() {
                @Override
                public void a(Response response) {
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

    public void uploadAvatar(Bitmap bitmap, j<r> callback) {
        communityService.a(bitmap, callback);
    }

    public void fetchTopicFeeds(String uid, c<t> callback) {
        if (TextUtils.isEmpty(uid)) {
            Logger.info("uid is Null");
        } else {
            communityService.j(uid, callback);
        }

    }

    public void fetchFans(String uid, c<g> callback) {
        if (TextUtils.isEmpty(uid)) {
            Logger.info("uid is Null");
        } else {
            communityService.l(uid, callback);
        }

    }


    public void fetchFollowing(String uid, c<g> callback) {
        if (TextUtils.isEmpty(uid)) {
            Logger.info("uid is Null");
        } else {
            communityService.k(uid, callback);
        }

    }

    private void unfollowUser(CommUser user, j<Response> callback) {
        communityService.a(user, callback);
    }

    public void followUser(final CommUser user, final j<Response> callback) {
        communityService.b(user, callback);
    }

    public void fetchFeedDetail(String feedId, j<n> callback) {
        if (TextUtils.isEmpty(feedId)) {
            Logger.info("feedId is Null");
        } else {
            communityService.a(feedId, callback);
        }

    }

    public void likeFeed(String feedId, j<u> callback) {
        if (TextUtils.isEmpty(feedId)) {
            Logger.info("feedId is Null");
        } else {
            communityService.e(feedId, callback);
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

    public void likeComment(String feedId, String commentId, j<u> callback) {
        if (TextUtils.isEmpty(feedId)) {
            Logger.info("feedId is Null");
        } else {
            communityService.f(feedId, callback);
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

    public void fetchFeedList(final int page, final j<n> callback) {

        communityService.a(page, new j<n>() {
            @Override
            public void a(n response) {
                if (UMResponCode.isNotLogin(response)) {
                    reloadUser(createReloadListener());
                } else {
                    callback.a(response);
                }
            }

            private d createReloadListener() {
                return new d() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(int i, CommUser commUser) {
                        if (i == 200) {
                            fetchFeedList(page, callback);
                        }

                    }
                };
            }
        });
    }

    private void reloadUser(final d listener) {
        final CommUser user = getCurrentUser();
        updateUser(appContext, user, listener);
    }

    public void fetchCommunityInfo(c<k> callback) {
        communityService.c(callback);
    }

    public void fetchTopicsByIds(List<String> ids, c<k> callback) {
        communityService.a(ids, callback);
    }

    public <T extends Response> void fetchNextPage(String fetchNextPageUrl, Class<T> responseClass,
                                                   c<T> callback) {
        if (TextUtils.isEmpty(fetchNextPageUrl)) {
            Logger.info("fetchNextPageUrl is Null");
        } else {
            communityService.a(fetchNextPageUrl, responseClass, callback);
        }

    }

    public void updateIcon(Context mContext, String iconUrl) {
        currentUser.iconUrl = iconUrl;
        com.umeng.comm.core.utils.b.a(mContext, currentUser);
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
        void onFollowChanged(boolean followed, CommUser user, boolean sync);
    }


}
