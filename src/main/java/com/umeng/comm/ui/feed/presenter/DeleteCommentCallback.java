/*
 * Receives the server's answer to a delete request for one comment. On errorCode 0 it removes the
 * comment from the feed, lowers the feed's commentCount, tells the presenter's listener, then
 * drops the comment from the comment cache by id. Any other code shows a failure toast.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

class DeleteCommentCallback implements ResponseCallback {

    final CommentPoster presenter;
    final Comment comment;

    DeleteCommentCallback(CommentPoster presenter, Comment comment) {
        this.presenter = presenter;
        this.comment = comment;
    }

    @Override
    public void onSuccess(Object data) {
        handleDeleteResult((Response) data);
    }

    @Override
    public void onFinish() {
    }

    public void handleDeleteResult(Response response) {
        // A response that NetworkUtils reports as failed changes nothing and shows no toast here.
        if (!NetworkUtils.isFailure(response)) {
            if (response.errorCode == 0) {
                presenter.feed.comments.remove(comment);
                presenter.feed.commentCount--;
                presenter.listener.onCommentDeleted(comment);
                presenter.feedManager.getCommentCache().removeById(comment.id);
            } else {
                ToastUtils.showToast("umeng_comm_delete_comment_failed");
            }
        }
    }
}
