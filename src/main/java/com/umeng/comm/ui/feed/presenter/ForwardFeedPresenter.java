package com.umeng.comm.ui.feed.presenter;

import android.content.Intent;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.activities.ForwardActivity;
import com.umeng.comm.ui.feed.BaseFeedPresenter;

import java.util.List;

/**
 * The presenter caches the loaded feed items and handles the forward event
 */
public abstract class ForwardFeedPresenter extends BaseFeedPresenter {

    /**
     * Every loaded batch is passed to the cache, and the cast assumes the data is a List of
     * FeedItem.
     */
    @Override
    protected void onDataLoaded(Object data) {
        cacheFeeds((List) data);
    }

    /**
     * Turn to forward Activity by an {@link Intent} when it's triggered
     */
    public void forwardFeed(FeedItem feedItem) {
        // The feed is passed under the "feed" extra, so the item must be storable in an Intent.
        Intent intent = new Intent(context, ForwardActivity.class);
        intent.putExtra("feed", feedItem);
        context.startActivity(intent);
    }

    /**
     * cache the feed items
     */
    protected void cacheFeeds(List<FeedItem> feedItems) {
        feedManager.getCacheManager().cache(feedItems);
    }
}
