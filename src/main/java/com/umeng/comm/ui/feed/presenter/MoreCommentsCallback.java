/*
 * Handles a further page of comments. On errCode 0 it advances the comment page token, appends the
 * page to the view and saves it locally; a nonzero code shows a toast.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

import java.util.List;

/**
 * 加载更多评论的回调接口
 */
class MoreCommentsCallback extends SimpleCallback {
    final FeedDetailPresenter presenter;
    
    MoreCommentsCallback(FeedDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onSuccess(Object obj) {
        handleMoreCommentsResponse((CommentListResponse) obj);
    }
    public void handleMoreCommentsResponse(CommentListResponse response) {
        if (!NetworkUtils.isInvalidResponse(response)) {
            if (response.errCode == 0) {
                // An empty next token makes loadMoreComments stop requesting and only end the
                // refresh.
                presenter.commentPageToken = response.nextPageToken;
                presenter.feedDetailView.appendComments((List<Comment>) response.result);
                presenter.updateComments((List<Comment>) response.result);
            } else {
                ToastUtils.showToast("umeng_comm_request_failed");
            }
        }
        // Placed after every branch, so the indicator also ends on an invalid reply.
        presenter.feedDetailView.onRefreshEnd();
    }
}
