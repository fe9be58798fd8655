/*
 * Reads one page of NORMAL-category feeds from the database, newest first, starting at the
 * repository's offset. It caches the page and reports it to the callback, with the read placed
 * between the repository's beginLoad and endLoad.
 */
package com.umeng.comm.core.data.tasks;

import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.utils.CommLogger;

import java.util.List;

class LoadFeedsFromDbTask extends BaseRepository.CommTask {


    final CommFeedRepository cache;
    final Callbacks.SimpleCallback callback;

    LoadFeedsFromDbTask(CommFeedRepository cache, Callbacks.SimpleCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    protected void run() {
        cache.beginLoad();
        CommLogger.debug("database", "loading feeds from DB");
        // The page holds at most LIST_PAGE_SIZE rows starting at cache.offset. For example, with
        // page size N and offset 2N, this returns the third page by publishTime descending. This
        // task never changes offset, so running it again without a change elsewhere returns the
        // same page.
        List<FeedItem> dbCache = new Select().from(FeedItem.class)
                .where("category= 'NORMAL'")
                .limit(CommonConstants.LIST_PAGE_SIZE).offset(cache.offset).orderBy("publishTime DESC")
                .execute();

        CommFeedRepository.cacheFeeds(cache, dbCache);
        cache.notifyResult(callback, dbCache);
        // endLoad is called only after notifyResult returns.
        cache.endLoad();

    }
}
