/*
 * Saves each feed in the list through the repository's saveFeed. When an item has a sourceFeed,
 * that feed is saved first.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

class SaveFeedsTask extends BaseRepository.CommTask {

    final CommFeedRepository cache;
    final List<FeedItem> items;

    SaveFeedsTask(CommFeedRepository cache,
                  List<FeedItem> items) {
        this.cache = cache;
        this.items = items;
    }

    @Override
    protected void run() {
        for (FeedItem item : items) {
            // Each source feed is saved ahead of the feed that carries it, and a feed without a
            // sourceFeed is saved on its own.
            if (item.sourceFeed != null) {
                cache.saveFeed(item.sourceFeed);
            }
            cache.saveFeed(item);
        }
    }
}
