/*
 * Merges a fetched page of likes into the feed item on FeedDetailPresenter. It shows the likes
 * with the reply's next page token and saves them locally when any are new. Error code 20001 and
 * any other nonzero code show toasts instead.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

import java.util.List;

/**
 * Like获取的回调接口。成功取到like之后，交给UI显示
 */
class LikesLoadCallback extends SimpleCallback {
    final FeedDetailPresenter presenter;

    LikesLoadCallback(FeedDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleLikesResponse((LikesResponse) obj);
    }
    
    public void handleLikesResponse(LikesResponse response) {
        presenter.feedDetailView.onRefreshEnd();
        if (!NetworkUtils.isInvalidResponse(response))
            if (response.errCode == 20001) {
                ToastUtils.showToast("umeng_comm_feed_unavailable");
            } else if (response.errCode != 0) {
                ToastUtils.showToast("umeng_comm_load_failed");
            } else {
                List<Like> likeList = (List<Like>) response.result;
                // Likes already held are removed from the fetched list, so only new likes are
                // appended and updateLikes saves only when something is new. For example, 5
                // fetched with 3 held leaves 2.
                likeList.removeAll(presenter.feedItem.likes);
                presenter.feedItem.likes.addAll(likeList);

                presenter.commentView.showLikes(response.nextPageToken);
                presenter.updateLikes(likeList);
            }
    }
}
