/*
 * Sends comment requests to the server. Each request is built, given its callback and sent at
 * once. postComment uses its own request class, while the other methods build generic requests
 * from an HTTP method, a path and parameters. Results arrive only through the callbacks.
 */
package com.umeng.comm.core.feed;

import com.umeng.comm.core.CommentApi;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.CommentPostRequest;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

/**
 * Posts, reports and deletes comments.
 */
class CommentApiImpl implements CommentApi {

    @Override
    public void postComment(Comment comment, TypedCallback<UsernameCheckResponse> callback) {
        // The comment and the listener are set before send, which issues the request.
        CommentPostRequest request = new CommentPostRequest();
        request.setComment(comment);
        request.setListener(callback);
        request.send(UsernameCheckResponse.class);
    }

    /**
     * Reports the comment as spam, with the reason given.
     */
    @Override
    public void replyComment(String commentId, String reason, ResponseCallback callback) {
        // Posts to the spammer path, with the comment id as the target and the reason as the
        // description.
        Request<Response> request = new Request<Response>(HttpType.POST,
                ApiPaths.SPAMMER_COMMENT_PATH, callback);
        request.addParam(ApiPaths.KEY_TARGET_ID, commentId);
        request.addParam(ApiPaths.KEY_DESCRIPTION, reason);
        request.send(Response.class);
    }

    @Override
    public void removeComment(String commentId, ResponseCallback callback) {
        // Sends only the comment id. deleteComment uses the same path and method but also passes
        // the feed id and parses a typed response.
        Request<Response> request = new Request<Response>(HttpType.DELETE,
                ApiPaths.FEED_COMMENT_PATH, callback);
        request.addParam(ApiPaths.KEY_COMMENT_ID, commentId);
        request.send(Response.class);
    }

    @Override
    public void deleteComment(Comment meta, TypedCallback<UsernameCheckResponse> callback) {
        Request<UsernameCheckResponse> request = new Request<UsernameCheckResponse>(
                HttpType.DELETE, ApiPaths.FEED_COMMENT_PATH, callback);
        // meta must not be null; its id and feedId fill the two parameters.
        request.addParam(ApiPaths.KEY_COMMENT_ID, meta.id);
        request.addParam(ApiPaths.KEY_FEED_ID, meta.feedId);
        request.send(UsernameCheckResponse.class);
    }
}
