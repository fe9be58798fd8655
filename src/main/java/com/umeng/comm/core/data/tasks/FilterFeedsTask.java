/*
 * Loads every stored FeedItem row, narrows the rows with the repository's filterFeeds using the
 * given filter string, caches the filtered list and reports it to the callback.
 */
package com.umeng.comm.core.data.tasks;

import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks;

import java.util.List;

class FilterFeedsTask extends BaseRepository.CommTask {


    final CommFeedRepository cache;
    final String filter;
    final Callbacks.SimpleCallback callback;

    FilterFeedsTask(CommFeedRepository cache, String filter, Callbacks.SimpleCallback callback) {
        this.cache = cache;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    protected void run() {
        // There is no where clause or limit, so the whole table is read before filtering, and the
        // cost grows with the number of stored feeds.
        List<FeedItem> dbCache = new Select().from(FeedItem.class).execute();
        dbCache = CommFeedRepository.filterFeeds(cache, dbCache, filter);
        // The filtered list reaches cacheFeeds before the callback is notified.
        CommFeedRepository.cacheFeeds(cache, dbCache);
        cache.notifyResult(callback, dbCache);
    }
}
