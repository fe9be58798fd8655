/*
 * Appends the database likes that the feed item does not already hold, then shows the likes.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

class LocalLikesCallback extends SimpleCallback {
    final FeedDetailPresenter presenter;

    LocalLikesCallback(FeedDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onSuccess(Object obj) {
        handleLocalLikes((List<Like>) obj);
    }
    
    public void handleLocalLikes(List<Like> likes) {
        likes.removeAll(presenter.feedItem.likes);
        presenter.feedItem.likes.addAll(likes);
        // An empty string is passed where the server path passes the reply's next page token.
        presenter.commentView.showLikes("");
    }
}
