/*
 * Declares the user and account calls: following, profiles, avatar upload, registration, username
 * checks, notices and login. Every method except login answers through a callback; login takes a
 * Context and a LoginListener instead.
 */
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommUser.USERNAME_LEN_RULE;
import com.umeng.comm.core.beans.CommUser.USERNAME_RULE;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.responses.ImageResponse2;
import com.umeng.comm.core.nets.responses.InitialDataResponse;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.NoticeListResponse;
import com.umeng.comm.core.nets.responses.UserInfoResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

/**
 * The user requests of the community server.
 */
public interface UserService {

    /**
     * Takes a whole CommUser, while getUserInfo and the list calls take only an id string.
     */
    void unfollowUser(CommUser user, Callbacks.SimpleCallback<Response> callback);

    void followUser(CommUser user, Callbacks.SimpleCallback<Response> callback);

    void getUserInfo(String userId, Callbacks.TypedCallback<UserInfoResponse> callback);

    /**
     * Looks a user up by sourceUid together with the source string instead of by the community
     * userId.
     */
    void getUserInfoBySource(String sourceUid, String source, Callbacks.TypedCallback<UserInfoResponse> callback);

    void getFollowings(String userId, Callbacks.TypedCallback<UserListResponse> callback);

    void getFans(String userId, Callbacks.TypedCallback<UserListResponse> callback);

    void logoutUser(CommUser user, Callbacks.ResponseCallback callback);

    /**
     * uploadUserIcon sends the Bitmap itself, while updateUserIconUrl sends only a url string;
     * both answer with ImageResponse2.
     */
    void uploadUserIcon(Bitmap bitmap, Callbacks.SimpleCallback<ImageResponse2> callback);

    void updateUserIconUrl(String iconUrl, Callbacks.SimpleCallback<ImageResponse2> callback);

    void registerUser(CommUser user, Callbacks.TypedCallback<LoginResponse> callback);

    /**
     * Shares the TypedCallback<LoginResponse> of registerUser and adds the two CommUser name rule
     * enums.
     */
    void registerUserWithRules(CommUser user, USERNAME_RULE rule, USERNAME_LEN_RULE lenRule, Callbacks.TypedCallback<LoginResponse> callback);

    void reportSpammer(String targetId, Callbacks.TypedCallback<UsernameCheckResponse> callback);

    /**
     * getMentionedFeeds, getReceivedComments and getSentComments page from an int start;
     * getReceivedLikes takes a user id and no start.
     */
    void getMentionedFeeds(int start, Callbacks.TypedCallback<MentionListResponse> callback);

    void getReceivedComments(int start, Callbacks.SimpleCallback<CommentListResponse> callback);

    void getSentComments(int start, Callbacks.SimpleCallback<CommentListResponse> callback);

    void getReceivedLikes(String userId, Callbacks.TypedCallback<LikeListResponse> callback);

    void getNotices(Callbacks.TypedCallback<NoticeListResponse> callback);

    void checkUsername(String name, Callbacks.SimpleCallback<UsernameCheckResponse> callback);

    /**
     * Takes the same rule pair as registerUserWithRules, applied to a name alone.
     */
    void checkUsernameWithRules(String name, USERNAME_RULE rule, USERNAME_LEN_RULE lenRule, Callbacks.SimpleCallback<UsernameCheckResponse> callback);

    void getInitialData(Callbacks.SimpleCallback<InitialDataResponse> callback);

    void login(Context context, CommUser user, LoginListener listener);
}
