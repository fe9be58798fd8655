/*
 * Declares the comment calls; each returns nothing and reports through its callback. postComment
 * and deleteComment are typed to UsernameCheckResponse, and the id-based calls use
 * ResponseCallback.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

/**
 * The comment requests of the community server.
 */
public interface CommentApi {

    void postComment(Comment comment, TypedCallback<UsernameCheckResponse> callback);

    void replyComment(String commentId, String reason, ResponseCallback callback);

    void removeComment(String commentId, ResponseCallback callback);

    void deleteComment(Comment meta, TypedCallback<UsernameCheckResponse> callback);
}
