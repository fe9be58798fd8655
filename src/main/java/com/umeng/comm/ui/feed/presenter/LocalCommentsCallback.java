/*
 * Merges comments loaded from the database into the feed item, then sorts them and tells the view
 * that they changed.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

class LocalCommentsCallback extends SimpleCallback {
    final FeedDetailPresenter presenter;

    LocalCommentsCallback(FeedDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onSuccess(Object obj) {
        handleLocalComments((List<Comment>) obj);
    }

    public void handleLocalComments(List<Comment> localComments) {
        // Held comments win over database copies, because duplicates are dropped from the loaded
        // list. A zero count becomes the merged size, so 0 with 7 comments gives 7.
        localComments.removeAll(presenter.feedItem.comments);
        presenter.feedItem.comments.addAll(localComments);
        if (presenter.feedItem.commentCount == 0) {
            presenter.feedItem.commentCount = presenter.feedItem.comments.size();
        }
        presenter.sortComments();
        presenter.feedDetailView.onCommentsChanged();
    }
}
