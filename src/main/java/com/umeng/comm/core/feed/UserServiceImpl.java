/*
 * Implements the user service by building Request objects for the community server's user,
 * comment, like and notice endpoints and enqueueing them with the caller's callback and the
 * response class to parse. Most methods only add parameters, such as a page size of LIST_PAGE_SIZE
 * and a start offset clamped to zero. Icon upload and icon-URL update depend on CommConfig's
 * upload mode: mode 0 runs blocking requests on a new thread. Login is carried out by
 * registration. Its callback saves the login through LoginUtils, fetches initial data and sends
 * broadcasts, or shows a toast chosen by the error code.
 */
package com.umeng.comm.core.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.umeng.comm.core.UserService;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.CommUser.USERNAME_LEN_RULE;
import com.umeng.comm.core.beans.CommUser.USERNAME_RULE;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.MultipartBody;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.ImageResponse2;
import com.umeng.comm.core.nets.responses.InitialDataResponse;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.NoticeListResponse;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.responses.UploadTokenResponse;
import com.umeng.comm.core.nets.responses.UserInfoResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.nets.requests.UserIconUploadRequest;
import com.umeng.comm.core.nets.requests.UserInfoUploadRequest;
import com.umeng.comm.core.nets.requests.UserProfileRequest;
import com.umeng.comm.core.nets.requests.UserProfileUpdateRequest;
import com.umeng.comm.core.utils.CommLogger;
import com.umeng.comm.core.utils.ImageUtils;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.LoginUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastUtils;

/**完成用户信息的查询和更新，以及与用户相关的朋友圈信息的获取
 * 
 */
public class UserServiceImpl implements UserService {

    /**
     * Follow and unfollow use the same endpoint and differ only in HTTP method, DELETE here and
     * POST below. The user is dereferenced for its id, so it must not be null.
     */
    @Override
    public void unfollowUser(CommUser user, Callbacks.SimpleCallback<Response> callback) {
        Request request = new Request<Response>(
                Request.HttpType.DELETE, "v2/user/follow", callback);
        
        request.addParam("fuid", user.id);
        request.enqueue(Response.class);
    }

    @Override
    public void followUser(CommUser user, Callbacks.SimpleCallback<Response> callback) {
        Request request = new Request<Response>(
                Request.HttpType.POST, "v2/user/follow", callback);
        
        request.addParam("fuid", user.id);
        request.enqueue(Response.class);
    }

    @Override
    public void getUserInfo(final String userId,
            Callbacks.TypedCallback<UserInfoResponse> callback) {
        new UserProfileRequest(
                userId, callback).enqueue(UserInfoResponse.class);
    }
   
    @Override
    public void getUserInfoBySource(String sourceUid, String source,
            Callbacks.TypedCallback<UserInfoResponse> callback) {
        // Both values are required. When either is missing, the method only logs an error and
        // returns without calling the callback.
        if(TextUtils.isEmpty(sourceUid) || TextUtils.isEmpty(source)) {
            CommLogger.error("", "### 通过自有账户系统id和source获取用户信息时这两个参数必须同时传递");
            return;
        }
        
        // The user id is passed as an empty string, so the lookup is driven by the source and
        // source_uid parameters.
        UserProfileRequest userProfileRequest = new UserProfileRequest("", callback);
        userProfileRequest.addParam("source", source);
        userProfileRequest.addParam("source_uid", sourceUid);
        
        userProfileRequest.enqueue(UserInfoResponse.class);
    }
    
    @Override
    public void getFollowings(final String userId,
            Callbacks.TypedCallback<UserListResponse> callback) {
        // No start offset is sent, so followings and fans requests ask for a single page of
        // LIST_PAGE_SIZE entries.
        Request request = new Request<UserListResponse>(
                "v2/user/followings", callback);
        
        request.addParam("fuid", userId);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.enqueue(UserListResponse.class);
    }

    @Override
    public void getFans(final String userId, Callbacks.TypedCallback<UserListResponse> callback) {
        Request request = new Request<UserListResponse>(
                "v2/user/fans", callback);
        
        request.addParam("fuid", userId);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.enqueue(UserListResponse.class);
        
    }

    /**
     * Logout sends the user through a profile update request and parses the reply as a plain
     * Response.
     */
    @Override
    public void logoutUser(CommUser user, Callbacks.ResponseCallback callback) {

        new UserProfileUpdateRequest(
                user, callback).enqueue(Response.class);
    }

    @Override
    public void uploadUserIcon(final Bitmap bitmap,
            final Callbacks.SimpleCallback<ImageResponse2> callback) {
        
        // 上传类型为0时先上传到阿里云，否则直接上传到社区服务器
        if (CommConfig.getUploadMode() == 0) {
            // A new thread is used because the token request and the upload call execute(), which
            // blocks until a result arrives. Only the final icon update is enqueued.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 获取图片上传的token
                    Request request = new Request<UploadTokenResponse>("v2/user/upload_image");
                    // When the token request fails and returns no response, the upload is skipped
                    // and the callback is not called.
                    UploadTokenResponse tokenResponse = (UploadTokenResponse) request.execute(UploadTokenResponse.class);
                    if (tokenResponse == null) {
                        return;
                    }
                    // The token from the first request is passed with the bitmap to the upload
                    // request, so the upload depends on that token request having succeeded.
                    String token = tokenResponse.getToken();
                    // 构建上传的请求
                    UserIconUploadRequest userIconUploadRequest = new UserIconUploadRequest(Request.HttpType.POST,
                            "http://upload.media.aliyun.com/", callback, token, bitmap);
                    // 同步上传到阿里云
                    ImageResponse2 imageResponse2 = userIconUploadRequest.execute(ImageResponse2.class);

                    // The icon URL is sent to the community server only when the upload returns a
                    // non-empty URL. Otherwise this method enqueues nothing more.
                    if (imageResponse2 != null && !TextUtils.isEmpty(imageResponse2.url)) {
                        // 上传成功之后，向我们服务器更新用户的头像URL
                        Request req = new Request<ImageResponse2>(Request.HttpType.PUT, "v2/user/icon", callback);
                        req.addParam("icon_url_str", imageResponse2.url);
                        req.enqueue(ImageResponse2.class);
                    }
                }
            }).start();
        } else {
            // In any mode other than 0, the bitmap is compressed and sent as the multipart part
            // "icon" in a single PUT, with no token step.
            Request request = new Request<ImageResponse2>(Request.HttpType.PUT, 
                    "v2/user/icon", callback);
            request.addPart(new MultipartBody.FilePart("icon", ImageUtils.compressBitmap(bitmap)));
            request.enqueue(ImageResponse2.class);
        }
        
    }
    /**
     * 更新用户头像的url地址，仅在上传类型为0时生效
     * @param iconUrl
     */
    @Override
    public void updateUserIconUrl(final String iconUrl, final Callbacks.SimpleCallback<ImageResponse2> callback) {
        
        // In any other mode this method does nothing, and it never calls the callback itself.
        if (CommConfig.getUploadMode() == 0) {
            // The thread only wraps an enqueue call, which posts the URL as icon_url_str.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 向我们服务器更新用户的头像URL
                    Request req = new Request<ImageResponse2>(Request.HttpType.PUT, "v2/user/icon", callback);
                    req.addParam("icon_url_str", iconUrl);
                    req.enqueue(ImageResponse2.class);
                }
            }).start();
        }
    }
    
    @Override
    public void registerUser(CommUser user, Callbacks.TypedCallback<LoginResponse> callback) {
        // Registration with DEFAULT rules for both the name pattern and the length limit.
        registerUserWithRules(user, USERNAME_RULE.DEFAULT, USERNAME_LEN_RULE.DEFAULT, callback);
    }
    
    @Override
    public void registerUserWithRules(CommUser user, USERNAME_RULE rule, USERNAME_LEN_RULE lenRule,
            Callbacks.TypedCallback<LoginResponse> callback) {

        UserInfoUploadRequest userInfoUploadRequest = new UserInfoUploadRequest(user, callback);
        // 设置请求的用户名的规则以及长度限制
        userInfoUploadRequest.nameRule = rule;
        // Both rules are stored on the request before enqueueing, and the request itself decides
        // how they are sent.
        userInfoUploadRequest.nameLenRule = lenRule;
        userInfoUploadRequest.enqueue(LoginResponse.class);
    
        
    }
    
    @Override
    public void reportSpammer(String targetId, Callbacks.TypedCallback<UsernameCheckResponse> callback) {
        // A spam report posts target_id and parses the reply with the username-check response
        // type.
        Request request = new Request<UsernameCheckResponse>(Request.HttpType.POST, "v2/spammer/user", callback);
        request.addParam("target_id", targetId);
        request.enqueue(UsernameCheckResponse.class);
    }
    
    @Override
    public void getMentionedFeeds(int start, Callbacks.TypedCallback<MentionListResponse> callback) {
        Request request = new Request<MentionListResponse>("v2/user/feeds/mentioned", callback);
        // A zero or negative start is sent as 0. For example, -5 becomes 0 and 20 stays 20.
        start = start <= 0 ? 0 : start;
        request.addParam("start", start);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.enqueue(MentionListResponse.class);
    }

    @Override
    public void getReceivedComments(int start, Callbacks.SimpleCallback<CommentListResponse> callback) {
        Request request = new Request<CommentListResponse>("v2/user/comments/received", callback);
        // Negative offsets are clamped to 0. The sent-comments request below clamps the same way.
        start = start < 0 ? 0 : start;
        request.addParam("start", start);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.enqueue(CommentListResponse.class);
    }

    @Override
    public void getSentComments(int start, Callbacks.SimpleCallback<CommentListResponse> callback) {
        Request request = new Request<CommentListResponse>("v2/user/comments/sent", callback);
        start = start < 0 ? 0 : start;
        request.addParam("start", start);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.enqueue(CommentListResponse.class);
    }

    @Override
    public void getReceivedLikes(final String userId, Callbacks.TypedCallback<LikeListResponse> callback) {
        // This request always asks for the first page, with start fixed at 0 and count
        // LIST_PAGE_SIZE.
        Request request = new Request<LikeListResponse>("v2/user/likes/received", callback);
        request.addParam("start", 0);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.enqueue(LikeListResponse.class);
    }
    
    @Override
    public void getNotices(Callbacks.TypedCallback<NoticeListResponse> callback) {
        // Only count is sent, so the server decides where the notice page begins.
        Request request = new Request<NoticeListResponse>("v2/notification/notices", callback);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.enqueue(NoticeListResponse.class);
    }

   

    @Override
    public void checkUsername(String name, Callbacks.SimpleCallback<UsernameCheckResponse> callback) {
        // Delegates with DEFAULT rules, which leaves out both rule parameters below.
        checkUsernameWithRules(name, USERNAME_RULE.DEFAULT, USERNAME_LEN_RULE.DEFAULT, callback);
    }

    @Override
    public void checkUsernameWithRules(String name, USERNAME_RULE rule, USERNAME_LEN_RULE lenRule,
            Callbacks.SimpleCallback<UsernameCheckResponse> callback) {
        Request request = new Request<UsernameCheckResponse>(Request.HttpType.POST,
                "v2/user/check_username", callback);
        request.addParam("name", name);
        // 设置规则
        if (rule != null && rule != USERNAME_RULE.DEFAULT) {
            request.addParam("name_p", rule.toString());
        }
        // 设置名字长度限制规则
        if (lenRule != null && lenRule != USERNAME_LEN_RULE.DEFAULT) {
            request.addParam("name_l", lenRule.toString());
        }
        
        request.enqueue(UsernameCheckResponse.class);
    }

    @Override
    public void getInitialData(Callbacks.SimpleCallback<InitialDataResponse> callback) {
        // Sends no parameters. notifyInitSuccess uses this after a login succeeds.
        Request request = new Request<InitialDataResponse>("v2/user/initial_data", callback);
        request.enqueue(InitialDataResponse.class);
    }

    @Override
    public void login(final Context context, final CommUser user, final LoginListener listener) {

        // 校验登录用户对象
        if (user == null || TextUtils.isEmpty(user.id) || TextUtils.isEmpty(user.name)
                || user.source == null) {
            // An invalid user is rejected with an exception before any request is made, so the
            // listener is never called in that case.
            throw new IllegalArgumentException(
                    ResFinder.getString("umeng_comm_login_user_invalid"));
        }

        // One callback handles both outcomes. onFinish is reported to the listener as a cancel,
        // and onSuccess reports success or failure.
        Callbacks.SimpleCallback<LoginResponse> loginCallback = new Callbacks.SimpleCallback<LoginResponse>() {
            
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onSuccess(LoginResponse response) {
                
                // Success requires a returned user with a non-empty id and response code 0.
                // Anything else takes the error-code branch.
                CommUser loginedUser = response.user;
                // 用户登录成功，保存用户的登录信息，设置当前用户为登录USer
                if (loginedUser != null && !TextUtils.isEmpty(loginedUser.id)
                        && response.code == 0) {
                	// The cache is cleared before LoginUtils.login stores the new login, so the
                	// new login state is not removed by the clear.
                	if(LoginHelper.needsAppKeyReset(context, loginedUser)) {
                	    LoginHelper.clearCache(context);
                	}
                    // The source comes from the caller's user object, not from the response.
                    LoginUtils.login(context, loginedUser, user.source);
                    // Login data is saved first. notifyInitSuccess then starts fetching initial
                    // data, because it checks LoginHelper.isLoggedIn.
                    notifyInitSuccess(context);
                    Intent intent = new Intent();
                    intent.setAction("umeng.community.login.success");
                    // This is a context-wide broadcast, unlike the local broadcast that
                    // notifyInitSuccess sends.
                    context.sendBroadcast(intent);
                } else {
                    // 登录失败，根据错误码提示用户
                    if (response.code == 10010) {
                        // 提示用户输入的名字不合法，请重新输入
                        ToastUtils.showToast("umeng_comm_user_name_tips");
                    } else if (response.code == 10012) {
                        // 用户名输入敏感词
                        ToastUtils.showToast("umeng_comm_login_username_sensitive");
                    } else if (response.code == 10013) {
                        // 用户名重复
                        ToastUtils.showToast("umeng_comm_duplicate_name");
                    } else if(response.code == 10002) {
                        //该用户为已删除账户
                        ToastUtils.showToast("umeng_comm_user_deleted");
                    }else if (response.code == 10016) {
                        //用户名非法字符
                        ToastUtils.showToast("umeng_comm_user_name_illegal_char");
                    } else if(response.code == 10017) {
                        //机子被禁了
                        ToastUtils.showToast("umeng_comm_device_forbiddened");
                    }else if(response.code == 70017) {
                        // Besides the toast, code 70017 clears the cache using ResFinder's context
                        // rather than the caller's.
                        ToastUtils.showToast("umeng_comm_close_community");
                        LoginHelper.clearCache(ResFinder.getContext());
                    } else {
                        // Any code not listed above gets the generic login-failure message.
                        ToastUtils.showToast("umeng_comm_login_failed");
                    }
                   
                }
                // The listener is called on success and on failure. It receives the response code
                // and the current user held by CommConfig at that moment, not response.user.
                if (listener != null) {
                    listener.onResult(response.code, CommConfig.getInstance().currentUser);
                }
            }
        };

       
        // Registration is the login call. The username pattern and length rules come from the
        // CommConfig singleton.
        CommConfig om = CommConfig.getInstance();
        // 更新用户的信息前，首先将前台传递过来的用户登录信息进行注册
        registerUserWithRules(user, om.nameRule, om.nameLenRule, loginCallback);
    }

    /**
     * 获取初始化数据成功后，发消息通知相应的组件
     * 
     * @param context app context
     */
    private void notifyInitSuccess(final Context context) {
        // 已经登录完成
        if (LoginHelper.isLoggedIn(context)) {
            // Initial data is fetched only when the user is logged in. The local init broadcast is
            // sent on any onSuccess, without checking response.code.
            getInitialData(new Callbacks.SimpleCallback<InitialDataResponse>() {
                @Override
                public void onSuccess(InitialDataResponse response) {
                    Intent intent = new Intent();
                    intent.setAction("umeng.community.init.success");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });

        }
    }
}
