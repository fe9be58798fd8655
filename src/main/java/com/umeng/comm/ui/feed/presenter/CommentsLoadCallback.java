/*
 * Handles the first server reply for a feed's comments. It ends the refresh indicator and shows a
 * toast for error codes. Otherwise it merges the returned comments into the presenter's feed item,
 * sorts them, refreshes the view and saves them locally. On the first load only, it also keeps the
 * paging token that loadMoreComments uses.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

import java.util.List;

/**
 * 获取最近评论数据的回调接口
 */
class CommentsLoadCallback extends SimpleCallback {
    final FeedDetailPresenter presenter;

    CommentsLoadCallback(FeedDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onSuccess(Object obj) {
        handleCommentsResponse((CommentListResponse) obj);
    }
    
    public void handleCommentsResponse(CommentListResponse response) {
        // The indicator ends before any check, so it stops even when the reply is invalid or
        // carries an error code.
        presenter.feedDetailView.onRefreshEnd();
        if (!NetworkUtils.isInvalidResponse(response))
            if (response.errCode == 20001) {
                ToastUtils.showToast("umeng_comm_feed_unavailable");
            } else if (response.errCode != 0) {
                ToastUtils.showToast("umeng_comm_load_failed");
            } else {
                // The token is taken once, only while it is empty and firstLoad is still set, so a
                // reload does not undo paging that MoreCommentsCallback has advanced.
                if (TextUtils.isEmpty(presenter.commentPageToken)
                        && presenter.firstLoad.get()) {
                    presenter.commentPageToken = response.nextPageToken;
                    presenter.firstLoad.set(false);
                }
                List<Comment> commentList = (List<Comment>) response.result;
                // Removing before adding keeps one copy of each comment per Comment equality, with
                // the fetched copy replacing the held one.
                presenter.feedItem.comments.removeAll(commentList);
                presenter.feedItem.comments.addAll(commentList);
                // A zero count is replaced by the merged list size, so 0 with 12 comments held
                // becomes 12; a nonzero count is kept.
                if (presenter.feedItem.commentCount == 0) {
                    presenter.feedItem.commentCount = presenter.feedItem.comments
                            .size();
                }
                presenter.sortComments();
                presenter.feedDetailView.onCommentsChanged();
                presenter.updateComments((List<Comment>) response.result);
            }
    }
}
