/*
 * Applies the server's answer to posting a comment on CommentPoster's feed. On errorCode 0 it
 * increments commentCount, stamps the comment with a relative time from presenter.now() and with
 * the server's commentId, and puts it first in the feed's comment list. It then broadcasts the
 * updated feed and notifies the listener if one is set. Nonzero codes show a failure toast; failed
 * responses do nothing.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.TimeFormatUtils;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

class PostCommentCallback implements TypedCallback {

    final CommentPoster presenter;
    final Comment comment;
    final CommUser author;

    PostCommentCallback(CommentPoster presenter, Comment comment, CommUser author) {
        this.presenter = presenter;
        this.comment = comment;
        this.author = author;
    }

    @Override
    public void onSuccess(Object data) {
        handlePostResult((UsernameCheckResponse) data);
    }

    @Override
    public void onFinish() {
    }

    public void handlePostResult(UsernameCheckResponse response) {
        if (!NetworkUtils.isFailure(response)) {
            if (response.errorCode != 0) {
                ToastUtils.showToast("umeng_comm_post_comment_failed");
            } else {
                ToastUtils.showToast("umeng_comm_post_comment_success");
                presenter.feed.commentCount++;
                comment.createTime = TimeFormatUtils.formatRelative(presenter.now());
                // The id comes from the response, so the comment can later be deleted or reported
                // by that id.
                comment.id = response.commentId;
                presenter.feed.comments.add(0, comment);
                CommBroadcasts.sendFeedUpdate(presenter.context, presenter.feed);
                if (presenter.listener != null) {
                    presenter.listener.onCommentPosted(comment, author);
                }
            }
        }
    }
}
