/*
 * Gives the app one process-wide entry point to the community SDK. init sets up the ActiveAndroid
 * database, resources, caches, image presets, device id, app key and screen size in shared static
 * state, restores a stored login, registers an image resolver and, when a user is logged in,
 * fetches initial data and sends a local broadcast. Almost every other public method passes its
 * arguments straight to one of nine service objects created with the instance, so network work and
 * callbacks happen there. Login goes through the registered login service, then registers the user
 * with the server under the session's name rules, saves the user and broadcasts, or shows a toast
 * and rolls back on a nonzero server code. init must run before getSession, login or anything else
 * that reads the session, because session stays null until then.
 */
package com.umeng.comm.core.feed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.Model;
import com.umeng.comm.core.DataService;
import com.umeng.comm.core.FeedApi;
import com.umeng.comm.core.ImageFetcher;
import com.umeng.comm.core.CommentApi;
import com.umeng.comm.core.LikeApi;
import com.umeng.comm.core.LocationFeedApi;
import com.umeng.comm.core.RecommendApi;
import com.umeng.comm.core.SearchApi;
import com.umeng.comm.core.TopicApi;
import com.umeng.comm.core.UserService;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Category;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.constants.DatabaseConfig;
import com.umeng.comm.core.imageloader.cache.CacheManager;
import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.core.imageprocess.NetworkImageItemResolver;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.services.ComponentServiceHolder;
import com.umeng.comm.core.services.LoginServiceHolder;
import com.umeng.comm.core.services.PushServiceHolder;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.responses.FeedDetailResponse;
import com.umeng.comm.core.nets.responses.FeedRankResponse;
import com.umeng.comm.core.nets.responses.FeedResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.ImageResponse2;
import com.umeng.comm.core.nets.responses.InitialDataResponse;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.nets.responses.NoticeListResponse;
import com.umeng.comm.core.nets.responses.TopicIndexResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.UserInfoResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.push.PushManager;
import com.umeng.comm.core.utils.DeviceIdHelper;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.LoginUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastUtils;

import java.util.List;

/**
 * This class provide API to access the users's Feed
 */
public final class CommunityFacade implements ImageFetcher {

    /**
     * Lazily created singleton. getInstance reads it without a lock and checks it again inside the
     * lock.
     */
    private static CommunityFacade instance = null;
    /**
     * Set to the CommConfig singleton in init and null before that, so performLogin, which reads
     * nameRule from it, needs init to have run first.
     */
    private CommConfig session = null;
    /**
     * Application context when one is available, otherwise the context passed to init.
     */
    private Context context;
    /**
     * Set only as init's last step, so if init throws (for example, on an empty app key), a later
     * call runs every step again.
     */
    private boolean initialized = false;

    /**
     * Each service object is created once with the singleton and is not reassigned in this class;
     * the public methods below forward to them.
     */
    private TopicApi topicService = new TopicApiImpl();
    private FeedApi feedService = new FeedApiImpl();
    private UserService userService = new UserServiceImpl();
    private LikeApi relationService = new LikeApiImpl();
    private CommentApi commentService = new CommentApiImpl();
    private LocationFeedApi locationService = new LocationFeedApiImpl();
    /**
     * Unlike the other services, this field has package access and is not final, so other classes
     * in this package can read or replace it.
     */
    RecommendApi systemService = new RecommendApiImpl();
    private SearchApi searchService = new SearchApiImpl();
    private DataService dataService = new DataServiceImpl();

    /**
     * Private, so instances come only from getInstance.
     */
    private CommunityFacade() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static CommunityFacade getInstance() {
        if (instance == null) {
            synchronized (CommunityFacade.class) {
                if (instance == null) {
                    instance = new CommunityFacade();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化提供SDK所需要的信息
     *
     * @param context 不能为null
     */
    @Override
    public void init(final Context context) {
        // A null context is rejected before any state is touched.
        if (context == null) {
            throw new NullPointerException("context is null...");
        }
        // Repeated calls after a successful init do nothing, so all the setup below runs at most
        // once.
        if (!initialized) {
            // Keeping the application context stops the long-lived singleton from holding on to an
            // Activity. The passed context is used only if getApplicationContext returns null.
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }

            // 初始化Activeandroid数据库
            initActiveAndroid(this.context);

            // 初始化资源
            ResFinder.init(this.context);

            // Cache and display presets must be set up before the image resolver is registered
            // below, since that resolver loads images.
            CacheManager.init(this.context);
            // 初始化ImageLoader配置（用于加载图片））
            DisplayOptions.initPresets();
            DeviceIdHelper.initDeviceId(context);

            // From here on getSession returns this shared config object.
            session = CommConfig.getInstance();

            // 读取本地配置，判断是否需要重置appkey的缓存
            CommConfig.getInstance().currentUser = LoginHelper.loadUserInfo(context);
            // The stored user is loaded first, then the cache is cleared if LoginHelper reports
            // the app key needs a reset. The null argument means no particular user is checked.
            if (LoginHelper.needsAppKeyReset(this.context, null)) {
                LoginHelper.clearCache(this.context);
            }

            // 获取appkey，找不到appkey则抛异常
            String key = LoginHelper.getAppKey(context);
            // A missing key stops init with an exception before initialized is set, leaving the
            // SDK uninitialised.
            if (TextUtils.isEmpty(key)) {
                throw new NullPointerException("UMENG_KEY is null...");
            }
            // The app key is published through a static field for code that reads CommonConstants.
            CommonConstants.DEFAULT_VALUE = key;
            // 获取屏幕大小
            Point point = DeviceUtils.getScreenSize(context);
            // Screen dimensions become the default image size. For example, a 1080 by 1920 screen
            // gives IMAGE_WIDTH 1080 and IMAGE_HEIGHT 1920.
            CommonConstants.IMAGE_WIDTH = point.x;
            CommonConstants.IMAGE_HEIGHT = point.y;
            // 若数据库中有用户信息就尝试恢复登录状态
            restoreLoginUser(context);

            // 注册一个图片加载类
            ComponentServiceHolder.getInstance().registerAsCurrent(new NetworkImageItemResolver(this));
            // 通知上层，SDK已经初始化完成。
            notifyInitSuccess(this.context);
            // Marked last, after the login restore and the broadcast request, so isInitialized
            // never reports true for a partly finished init.
            initialized = true;
        }
    }

    /**
     * 广播初始化成功
     */
    private void notifyInitSuccess(final Context context) {
        // With no logged-in user, no initial data is fetched and no success broadcast is sent. The
        // same call is made again from performLogin after a successful login.
        if (!LoginHelper.isLoggedIn(context)) {
            return;
        }
        // Only onSuccess is overridden, so a failed fetch sends no broadcast.
        fetchInitData(new SimpleCallback<InitialDataResponse>() {

            @Override
            public void onSuccess(InitialDataResponse response) {
                Intent intent = new Intent();
                // Sent through LocalBroadcastManager, so only receivers registered with that
                // manager for this action receive it.
                intent.setAction("umeng.community.init.success");
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                manager.sendBroadcast(intent);
            }
        });
    }

    /**
     * True only after every step of init has completed once.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化数据库
     */
    private void initActiveAndroid(Context context) {
        // Database settings: the file name, a version from DatabaseConfig that ActiveAndroid
        // compares to decide on upgrades, and the delimited SQL parser it uses for script files.
        Configuration.Builder builder = new Configuration.Builder(context);
        builder.setDatabaseName("umeng_community.db");
        builder.setDatabaseVersion(DatabaseConfig.DB_VERSION);
        builder.setSqlParser("delimited");
        addModelClasses(builder);
        ActiveAndroid.initialize(builder.create());
    }

    /**
     * Every class registered here becomes a table that ActiveAndroid manages. A bean not added
     * here is not mapped.
     */
    private void addModelClasses(Configuration.Builder builder) {
        builder.addModelClass(Comment.class);
        builder.addModelClass(CommUser.class);
        builder.addModelClass(FeedItem.class);
        builder.addModelClass(ImageItem.class);
        builder.addModelClass(Like.class);
        builder.addModelClass(Topic.class);
        builder.addModelClass(Category.class);

        // Relation classes are loaded by name through addRelationClass, so a class that cannot be
        // found is skipped with a printed stack trace instead of stopping init.
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.CommentCreator");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.CommentReplyUser");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedComment");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedCreator");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedFriend");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedLike");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.FeedTopic");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.LikeCreator");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.UserFans");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.UserFollow");
        addRelationClass(builder, "com.umeng.comm.core.beans.relation.UserTopics");
    }

    private void addRelationClass(Configuration.Builder builder, String clsName) {
        try {
            // Class.forName returns Class<?>, so this cast is unchecked and does not verify that
            // the class extends Model.
            Class<? extends Model> clazz = (Class<? extends Model>) Class.forName(clsName);
            builder.addModelClass(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复用户登录信息
     */
    private void restoreLoginUser(Context context) {
        // currentUser was loaded from local storage in init. A login is restored only when that
        // user has a non-empty id and the session reports it is available.
        CommUser user = CommConfig.getInstance().currentUser;
        if (user != null && !TextUtils.isEmpty(user.id)) {
            if (getSession().isAvailable(context)) {
                CommConfig.getInstance().currentUser = user;
                // Push is set up and bound to the user only for a restored login; init does
                // nothing with push otherwise.
                getPushManager().init(context);
                getPushManager().setUser(user);
            }
        }

    }

    /**
     * Builds a GET request with an empty path and a callback, then replaces the URL with the full
     * url passed in and tells it which Response subclass to parse into before queuing it.
     */
    @Override
    public <T extends Response> void sendRequest(String url, Class<T> reponseClass,
            TypedCallback<T> callback) {
        Request request = new Request<>(Request.HttpType.GET, "", callback);
        request.setUrl(url);
        request.setResponseClass(reponseClass);
        request.enqueue(reponseClass);

    }
    /***************************Topics*****************************/
    /**
     * Fetch the recent topics
     *
     * @param callback the callback used to handle the response.
     */
    @Override
    public void fetchTopics(TypedCallback<TopicListResponse> callback) {
        topicService.getHotTopics(callback);
    }

    @Override
    public void fetchCategories(TypedCallback<TopicListResponse> callback) {
        // fetchTopics uses getHotTopics, while this method uses getTopicList.
        topicService.getTopicList(callback);
    }

    @Override
    public void fetchTopicDetail(TypedCallback<TopicIndexResponse> callback, String topicId) {
        topicService.getTopicIndex(callback, topicId);
    }

    @Override
    public void followTopic(Topic topic, SimpleCallback<Response> callback) {
        topicService.focusTopic(topic, callback);
    }

    @Override
    public void unfollowTopic(Topic topic, SimpleCallback<Response> callback) {
        topicService.unfocusTopic(topic, callback);
    }

    /***************************Feeds*****************************/
    /**
     * Fetch the feeds.
     *
     * @param callback the callback will be invoked.
     */
    @Override
    public void fetchFeeds(TypedCallback<MentionListResponse> callback) {
        feedService.getUserFeeds(callback);
    }

    @Override
    public void fetchFeedPage(TypedCallback<FeedRankResponse> callback, int pageNumber,
            int pageSize) {
        feedService.getFeedRank(callback, pageNumber, pageSize);
    }

    @Override
    public void fetchFeedPageByType(int feedType, TypedCallback<FeedRankResponse> callback,
            int pageNumber,
            int pageSize) {
        // feedType moves to the first argument in the service call; the page number and page size
        // pass through unchanged.
        feedService.getTopicFeedRank(feedType, callback, pageNumber, pageSize);
    }

    @Override
    public void likeFeed(FeedItem feedItem, SimpleCallback<FeedResponse> callback) {
        feedService.postFeed(feedItem, callback);
    }

    @Override
    public void deleteFeed(String feedId, ResponseCallback callback) {
        feedService.deleteFeed(feedId, callback);
    }

    @Override
    public void fetchFeed(String feedId, TypedCallback<FeedResponse> callback) {
        feedService.getFeed(feedId, callback);
    }

    @Override
    public void postFeed(String url, Bundle commentParams, TypedCallback<FeedResponse> callback) {
        // Uses the url and Bundle overload of getFeed, unlike fetchFeed, which passes only an id.
        feedService.getFeed(url, commentParams, callback);
    }

    /***************************Location Service*****************************/

    /**
     * Fetch the users near a given location.
     *
     * @param location the location to search around.
     */
    @Override
    public void fetchNearbyUsers(Location location,
            final TypedCallback<LocationResponse> callback) {
        locationService.getLocationFeed(location, callback);
    }

    /**
     * 直接启动微社区Activity
     *
     * @param context must not be null.
     */
    @Override
    public void openFeedsActivity(Context context) {
        // startActivity needs a real context, so null fails early with a clear message.
        if (context == null) {
            throw new NullPointerException("context is null...");
        }
        // The Activity class is found by simple name through LoginHelper rather than referenced
        // directly.
        Class<?> clazz = LoginHelper
                .findActivityClass(context, "FeedsActivity");
        Intent intent = new Intent(context, clazz);
        // NEW_TASK allows the launch from a non-Activity context, such as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Get the current session of the user.
     *
     * @return the user's session
     */
    @Override
    public CommConfig getSession() {
        // Null until init has run.
        return session;
    }

    /**
     * The push service is looked up from its holder on each call, so whichever service is
     * registered there at that moment is used.
     */
    private PushManager getPushManager() {
        return PushServiceHolder.getInstance().getService();
    }

    /**
     * Start the login service to obtain the current session of user.
     *
     * @param context  used to show the login dialog.
     * @param listener used to call back when login completed.
     */
    @Override
    public void login(final Context context, final LoginListener listener) {
        // Wraps the caller's listener so a successful result from the login service is checked and
        // registered with the server before the caller hears about it.
        LoginListener listenerWrapper = new LoginListener() {

            // Cancellation from the login service is not passed on to the caller's listener.
            @Override
            public void onCancel() {

            }

            @Override
            public void onResult(int stCode, CommUser user) {
                // Only status 200 with a user that has a non-empty id goes on to server
                // registration. Anything else, such as 200 with an empty id, goes straight to
                // listener.onResult with the same code and user.
                if (stCode == 200 && user != null && !TextUtils
                        .isEmpty(user.id)) {
                    // validateUser throws IllegalArgumentException when the name or source is
                    // missing. That happens inside this callback, so performLogin is skipped and
                    // the exception goes to whatever called onResult.
                    validateUser(user);
                    performLogin(context, user, listener);
                } else {
                    if (listener != null) {
                        listener.onResult(stCode, user);
                    }
                }
            }

            private void validateUser(CommUser user) {
                if (user == null || TextUtils.isEmpty(user.id) || TextUtils.isEmpty(user.name)
                        || user.source == null) {
                    throw new IllegalArgumentException(ResFinder
                            .getString("umeng_comm_login_user_invalid"));
                }
            }

        };
        // The login UI and flow belong to whichever login service is registered in
        // LoginServiceHolder; this facade only supplies the wrapper.
        LoginServiceHolder.getInstance().getService().login(context, listenerWrapper);
    }

    /**
     * 退出当前的登录, 用户需要重新登录才能进行相关操作
     */
    @Override
    public void logout(Context context, LoginListener listener) {
        //退出登录的时候，只清除用户信息不用清除缓存
        LoginServiceHolder.getInstance().getService().logout(context, listener);
        // Runs as soon as the logout call returns, without waiting for the listener, so local user
        // info is cleared whatever the login service reports.
        LoginHelper.clearUserInfo();
    }

    private void performLogin(final Context context, final CommUser user,
            final LoginListener listener) {
        // The dialog is built with the caller's context, and its showing and dismissal happen in
        // the callback below.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(ResFinder.getString("umeng_comm_logining"));
        dialog.setCanceledOnTouchOutside(false);
        SimpleCallback<LoginResponse> loginCallback = new SimpleCallback<LoginResponse>() {

            // Assigned only in onFinish, and only when the context is an Activity. onSuccess
            // dismisses the dialog only when it is set.
            private Activity activity = null;

            // The caller's listener gets onCancel here, separately from the onResult it gets in
            // onSuccess. The dialog is not shown if the Activity is already finishing.
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onCancel();
                }
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }
                dialog.show();
            }

            @Override
            public void onSuccess(LoginResponse response) {
                CommUser loginedUser = response.user;

                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                // 登录成功保存用户的信息到本地
                if (loginedUser != null && !TextUtils.isEmpty(loginedUser.id)
                        && response.code == 0) {
                    // The check runs against the user the server returned, so the cache is cleared
                    // before the new user is stored.
                    if (LoginHelper.needsAppKeyReset(context, loginedUser)) {
                        LoginHelper.clearCache(context);
                    }
                    // Stores the server's user together with the source from the user the login
                    // service supplied.
                    LoginUtils.login(context, loginedUser, user.source);
                    // Fetches initial data and sends the local init-success broadcast, the same as
                    // after init.
                    notifyInitSuccess(context);
                    // 发送登录成功的广播
                    Intent intent = new Intent();
                    // Sent with context.sendBroadcast, a system-wide broadcast, unlike the local
                    // broadcast used for init success.
                    intent.setAction("umeng.community.login.success");
                    context.sendBroadcast(intent);
                } else {
                    // Known server codes map to toast resource names. For example, code 10013
                    // shows the duplicate-name message, and any code not listed here shows the
                    // generic login failure.
                    if (response.code == 10010) {
                        ToastUtils.showToast("umeng_comm_user_name_tips");
                    } else if (response.code == 10012) {
                        ToastUtils.showToast("umeng_comm_login_username_sensitive");
                    } else if (response.code == 10013) {
                        ToastUtils.showToast("umeng_comm_duplicate_name");
                    } else if (response.code == 10002) {
                        ToastUtils.showToast("umeng_comm_user_deleted");
                    } else if (response.code == 10016) {
                        ToastUtils.showToast("umeng_comm_user_name_illegal_char");
                    } else if (response.code == 10017) {
                        ToastUtils.showToast("umeng_comm_device_forbiddened");
                    } else if (response.code == 70017) {
                        // 关闭了社区功能
                        ToastUtils.showToast("umeng_comm_close_community");
                        // Code 70017 also clears the cache, using the context held by ResFinder
                        // rather than the login context.
                        LoginHelper.clearCache(ResFinder.getContext());
                    } else {
                        ToastUtils.showToast("umeng_comm_login_failed");
                    }
                }

                // The listener gets the server's code and the session's current user, not
                // response.user.
                if (listener != null) {
                    listener.onResult(response.code, session.currentUser);
                }

                // Runs for every response, but rolls back only when the code is nonzero.
                handleLoginFailure(context, response);
                // The session's login callback is called for success and failure alike, with the
                // user from the login service and the raw response. getLoginCallback must not
                // return null here.
                session.getLoginCallback().handle(context, user, response);
            }
        };

        // Shadows the field inside this method but is the same object, because getSession returns
        // the field.
        CommConfig session = getSession();
        // Registration uses the session's name and name-length rules. The result arrives in
        // loginCallback above.
        userService.registerUserWithRules(user, session.nameRule, session.nameLenRule, loginCallback);

    }

    /**
     * 处理登录失败的情况
     *
     * @param context  the context
     * @param response the users's login response.
     */
    private void handleLoginFailure(final Context context, final LoginResponse response) {
        // Code 0 means success and leaves the login alone. Any other code logs out through the
        // login service with a listener that ignores both results.
        if (response.code != 0) {
            // 一旦登录失败，回滚用户的状态
            LoginServiceHolder.getInstance().getService().logout(context, new LoginListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(int stCode, CommUser info) {

                }
            });
        }
    }

    /**
     * 更新用户信息
     *
     * @param user     User object, must not null.
     * @param callback 获取回调
     */
    @Override
    public void registerUser(CommUser user, final SimpleCallback<Response> callback) {
        userService.unfollowUser(user, callback);
    }

    @Override
    public void updateFeed(FeedItem feedItem, final SimpleCallback<FeedResponse> callback) {
        feedService.forwardFeed(feedItem, callback);
    }

    /***************************User Service*****************************/

    @Override
    public void fetchUserFans(String uid, final TypedCallback<UsernameCheckResponse> callback) {
        feedService.reportSpamFeed(uid, callback);
    }

    @Override
    public void followUser(CommUser user, SimpleCallback<Response> callback) {
        userService.followUser(user, callback);
    }

    @Override
    public void fetchUserFollows(String uid, TypedCallback<UserInfoResponse> callback) {
        userService.getUserInfo(uid, callback);
    }

    @Override
    public void fetchUserTopics(String uid, TypedCallback<UserListResponse> callback) {
        userService.getFollowings(uid, callback);
    }

    @Override
    public void fetchUserFriends(String uid, TypedCallback<UserListResponse> callback) {
        userService.getFans(uid, callback);
    }

    @Override
    public void fetchFeedLikes(String feedId, final TypedCallback<MentionListResponse> callback) {
        feedService.getUserFeeds(feedId, callback);
    }

    /**
     * @param feedId   the id to query
     * @param feedTpe  the type of the feed
     * @param callback the callback will be invoked.
     */
    @Override
    public void fetchFeedsByType(String feedId, FeedItem.FEED_TYPE feedTpe,
            final TypedCallback<MentionListResponse> callback) {
        feedService.getUserTimeline(feedId, feedTpe, callback);
    }

    @Override
    public void fetchFeedComments(String feedId, final TypedCallback<MentionListResponse> callback) {
        feedService.getTopicFeeds(feedId, callback);
    }

    @Override
    public void fetchFeedsByOrder(String id, final FeedItem.FeedOrder orderType,
            final TypedCallback<MentionListResponse> callback) {
        feedService.getTopicFeeds(id, orderType, callback);
    }

    /**
     * @param user     删除用户
     * @param callback 删除回调
     */
    @Override
    public void deleteUser(CommUser user, final ResponseCallback callback) {
        userService.logoutUser(user, callback);
    }

    /***************************ImageUpload*****************************/
    @Override
    public void uploadAvatar(Bitmap bitmap, final SimpleCallback<ImageResponse2> callback) {
        userService.uploadUserIcon(bitmap, callback);
    }

    @Override
    public void fetchTopicsByName(String name, final TypedCallback<TopicListResponse> callback) {
        topicService.getUserTopics(name, callback);
    }

    @Override
    public void fetchCategoryTopics(String categoryId,
            final TypedCallback<TopicResponse> callback) {
        topicService.getTopic(categoryId, callback);
    }

    @Override
    public void fetchFollowers(String id, final SimpleCallback<UsernameCheckResponse> callback) {
        relationService.likeFeed(id, callback);
    }

    @Override
    public void fetchFollowing(String id, SimpleCallback<UsernameCheckResponse> callback) {
        relationService.unlikeFeed(id, callback);
    }

    @Override
    public void postComment(Comment comment, final TypedCallback<UsernameCheckResponse> callback) {
        commentService.postComment(comment, callback);
    }

    /**
     * Overload chosen by callback type. It registers without name rules, unlike
     * registerUserWithRules below, which is the call performLogin makes with the session's rules.
     */
    @Override
    public void registerUser(CommUser user, TypedCallback<LoginResponse> callback) {
        userService.registerUser(user, callback);
    }

    @Override
    public void registerUserWithRules(CommUser user, CommUser.USERNAME_RULE usernameRule,
            CommUser.USERNAME_LEN_RULE lenRule,
            TypedCallback<LoginResponse> callback) {
        // Same service call performLogin makes, but with rules chosen by the caller instead of
        // taken from the session.
        userService.registerUserWithRules(user, usernameRule, lenRule, callback);
    }

    @Override
    public void fetchUnreadCount(TypedCallback<MentionListResponse> callback) {
        systemService.getRecommendedFeeds(callback);
    }

    @Override
    public void fetchSystemMessages(final TypedCallback<UserListResponse> callback) {
        systemService.getRecommendedUsers(callback);
    }

    @Override
    public void fetchSystemStatus(TypedCallback<TopicListResponse> callback) {
        systemService.getRecommendedTopics(callback);
    }

    @Override
    public void fetchSystemItem(String msgId, TypedCallback<UserListResponse> callback) {
        systemService.getTopicRecommendedUsers(msgId, callback);
    }

    @Override
    public void fetchSearchUsers(String keyword,
            final SimpleCallback<MentionListResponse> callback) {
        searchService.searchFeeds(keyword, callback);
    }

    @Override
    public void fetchSearchTopics(String keyword,
            final SimpleCallback<TopicListResponse> callback) {
        searchService.searchTopics(keyword, callback);
    }

    @Override
    public void fetchSearchFeeds(String keyword,
            final SimpleCallback<UserListResponse> callback) {
        searchService.searchUsers(keyword, callback);
    }

    @Override
    public void fetchLatestFeeds(TypedCallback<MentionListResponse> callback) {
        feedService.getFriendsFeeds(callback);
    }

    @Override
    public void fetchUserSettings(final TypedCallback<NoticeListResponse> callback) {
        userService.getNotices(callback);
    }

    @Override
    public void fetchCommentReplies(String commentId,
            final SimpleCallback<LikeListResponse> callback) {
        feedService.getFeedLikes(commentId, callback);
    }

    @Override
    public void fetchCommentLikes(String commentId,
            final SimpleCallback<CommentListResponse> callback) {
        feedService.getFeedComments(commentId, callback);
    }

    @Override
    public void fetchCommentsByOrder(String feedId, final Comment.CommentOrder orderType,
            final SimpleCallback<CommentListResponse> callback) {
        // Same service method as fetchCommentLikes, plus an order type that selects how the
        // comments are sorted.
        feedService.getFeedComments(feedId, orderType, callback);
    }

    /**
     * 设置附加字段。
     *
     * @param key   字段名称
     * @param value 字段内容
     */
    @Override
    public void setAttribute(String key, String value) {
        feedService.shareCallback(key, value);
    }

    @Override
    public void replyComment(String commentId, String reason, ResponseCallback callback) {
        commentService.replyComment(commentId, reason, callback);
    }

    @Override
    public void removeComment(String commentId, ResponseCallback callback) {
        commentService.removeComment(commentId, callback);
    }

    /**
     * 获取单条Feed
     *
     * @param feedId   Feed的id
     * @param callback 回调
     */
    @Override
    public void fetchFeedDetail(String feedId, final TypedCallback<FeedDetailResponse> callback) {
        // The only method forwarded to dataService through a callback. getCategory below uses the
        // same service without one.
        dataService.fetchFeedDetail(feedId, callback);
    }

    @Override
    public void fetchNearbyFeeds(float latitude, float longitude,
            final TypedCallback<MentionListResponse> callback) {
        // The coordinates are passed in the reverse of this method's parameter order: longitude
        // first, then latitude.
        searchService.getNearbyFeeds(longitude, latitude, callback);
    }

    @Override
    public void fetchUserByName(String name, String sourceType,
            final TypedCallback<UserInfoResponse> callback) {
        userService.getUserInfoBySource(name, sourceType, callback);
    }

    /**
     * 获取推荐用户
     *
     * @param flag     标识
     * @param callback 获取回调
     */
    @Override
    public void fetchRecommendations(int flag, final SimpleCallback<LikeListResponse> callback) {
        relationService.getLikesSent(flag, callback);
    }

    /**
     * 获取推用户荐根据uid
     *
     * @param id       uid
     * @param flag     标识
     * @param callback 获取回调
     */
    @Override
    public void fetchRecommendationsByType(String id, int flag,
            final SimpleCallback<LikeListResponse> callback) {
        // Same service call as fetchRecommendations, with an extra id argument ahead of the flag.
        relationService.getLikesSent(id, flag, callback);
    }

    @Override
    public void fetchPrivateMessages(int page, final SimpleCallback<CommentListResponse> callback) {
        // Page numbers are passed through unchanged; this facade does no paging of its own.
        userService.getReceivedComments(page, callback);
    }

    @Override
    public void fetchPublicMessages(int page, final SimpleCallback<CommentListResponse> callback) {
        userService.getSentComments(page, callback);
    }

    /**
     * 获取提醒的微社区
     *
     * @param page     页码
     * @param callback 回调
     */
    @Override
    public void fetchUserStatus(int page, final TypedCallback<MentionListResponse> callback) {
        // Mentions are fetched by page; the page value is forwarded as given.
        userService.getMentionedFeeds(page, callback);
    }

    /**
     * 获取地理位置Feed
     */
    @Override
    public void fetchLocationFeeds(Location location,
            final TypedCallback<MentionListResponse> callback) {
        feedService.getNearbyFeeds(location, callback);
    }

    @Override
    public void fetchTrending(TypedCallback<MentionListResponse> callback) {
        feedService.getFavouriteFeeds(callback);
    }

    @Override
    public void fetchTopicFollowers(String topicId, SimpleCallback<UsernameCheckResponse> callback) {
        feedService.favouriteFeed(topicId, callback);
    }

    @Override
    public void fetchTopicMembers(String topicId, SimpleCallback<UsernameCheckResponse> callback) {
        feedService.unfavouriteFeed(topicId, callback);
    }

    @Override
    public void fetchUserBadges(String id, TypedCallback<UsernameCheckResponse> callback) {
        userService.reportSpammer(id, callback);
    }

    @Override
    public void fetchUserProfile(String id, TypedCallback<LikeListResponse> callback) {
        userService.getReceivedLikes(id, callback);
    }

    @Override
    public void fetchHotFeeds(TypedCallback<MentionListResponse> callback) {
        feedService.getFeedStream(callback);
    }

    @Override
    public ImageResponse getCategory(final String id) {
        // Returns dataService's result directly instead of through a callback.
        return dataService.getCategory(id);
    }

    @Override
    public void fetchFeedsByIds(List<String> feedIds,
            TypedCallback<MentionListResponse> callback) {
        // The list is passed as given; fetchFeedsByTags below uses the separate getFeedsByIdsV1
        // call.
        feedService.getFeedsByIds(feedIds, callback);
    }

    @Override
    public void fetchFeedsByTags(List<String> tagList,
            TypedCallback<MentionListResponse> callback) {
        feedService.getFeedsByIdsV1(tagList, callback);
    }

    @Override
    public void fetchUserSettingsByName(String name,
            final SimpleCallback<UsernameCheckResponse> callback) {
        // Checks the name without rules; validateUsername below adds the name and length rules.
        userService.checkUsername(name, callback);
    }

    @Override
    public void validateUsername(String name, CommUser.USERNAME_RULE usernameRule,
            CommUser.USERNAME_LEN_RULE lenRule,
            SimpleCallback<UsernameCheckResponse> callback) {
        // Lets a caller check a name against the same kinds of rules that performLogin uses for
        // registration.
        userService.checkUsernameWithRules(name, usernameRule, lenRule, callback);
    }

    @Override
    public void fetchFeedStats(String feedId,
            final TypedCallback<MentionListResponse> callback) {
        feedService.getRecommendedFeeds(feedId, callback);
    }

    @Override
    public void fetchInitData(SimpleCallback<InitialDataResponse> callback) {
        // Also called from notifyInitSuccess after init and after a successful login.
        userService.getInitialData(callback);
    }

    @Override
    public void deleteComment(Comment meta, TypedCallback<UsernameCheckResponse> callback) {
        commentService.deleteComment(meta, callback);
    }

    @Override
    public void loginWithUser(Context context, CommUser user, LoginListener listener) {
        // Goes straight to userService with the given user. It skips the login service, the checks
        // in login's wrapper, and performLogin's dialog, toasts and broadcasts.
        userService.login(context, user, listener);
    }

    @Override
    public void fetchUserAvatar(final String fid, SimpleCallback<ImageResponse2> callback) {
        // The id is forwarded unchanged, and the result arrives as an ImageResponse2, the same
        // type uploadAvatar uses.
        userService.updateUserIconUrl(fid, callback);
    }

}
