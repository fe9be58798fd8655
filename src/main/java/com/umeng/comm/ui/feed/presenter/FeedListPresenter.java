/*
 * Loads a comment list for FeedListView page by page. onResume requests the first page through
 * FeedListCallback, which stores pageToken, and loadNextPage fetches later pages with
 * FeedRefreshCallback, which replaces the token each time. An empty token means there is nothing
 * more to fetch, so loadNextPage only ends the refresh.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.ui.views.FeedListView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The presenter loads the feed list from server page by page.
 */
public class FeedListPresenter extends FeedListPresenter2 {

    /**
     * Stays true until FeedListCallback handles the first successful response with no token stored
     * yet.
     */
    protected volatile AtomicBoolean firstPage = new AtomicBoolean(true);
    protected SimpleCallback<CommentListResponse> listCallback;

    public FeedListPresenter(FeedListView view) {
        super(view);
        listCallback = new FeedListCallback(this);
    }

    @Override
    public void onResume() {
        feedProvider.loadFeeds(0, listCallback);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void loadNextPage() {
        if (TextUtils.isEmpty(pageToken)) {
            view.refreshComplete();
        } else {
            SimpleCallback callback = new FeedRefreshCallback(this);
            feedProvider.fetchNextPage(pageToken, CommentListResponse.class, callback);
        }
    }

    @Override
    public void loadByTopic(String topicId) {
    }

}
