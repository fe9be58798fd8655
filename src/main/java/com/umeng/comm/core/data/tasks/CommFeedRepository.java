/*
 * Tracks the feeds already loaded into memory so paging can resume where it stopped; after every
 * change, offset equals the number of loaded feeds. cacheFeeds adds new pages without duplicates
 * and deleteCachedFeed removes one feed, and both lock the loaded list and reset offset inside
 * that lock. filterFeeds is a plain text search over a given list, and saveFeed writes one feed
 * with its relations.
 */
package com.umeng.comm.core.data.tasks;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cached feeds: the table rows, and the feeds loaded from them so far, which also give the
 * offset of the next page to load.
 */
class CommFeedRepository extends BaseRepository<List<FeedItem>> {

    int offset = 0;
    private final List<FeedItem> loadedFeeds = new ArrayList<FeedItem>();
    private boolean loading = false;

    static void deleteCachedFeed(CommFeedRepository repository, String feedId) {
        synchronized (repository.loadedFeeds) {
            Iterator<FeedItem> iterator = repository.loadedFeeds.iterator();
            while (iterator.hasNext()) {
                // Removes every entry with that id, not only the first; removing through the
                // iterator keeps the loop from failing with a ConcurrentModificationException.
                if (iterator.next().id.equals(feedId)) {
                    iterator.remove();
                }
            }
            // Deleting lowers the offset. For example, 20 loaded feeds with one removed gives an
            // offset of 19.
            repository.offset = repository.loadedFeeds.size();
        }
    }

    /**
     * The feeds whose text contains the filter; an empty filter keeps them all.
     */
    static List<FeedItem> filterFeeds(CommFeedRepository repository, List<FeedItem> feeds,
            String filter) {
        List<FeedItem> result = new ArrayList<FeedItem>();
        for (FeedItem feed : feeds) {
            // contains is case-sensitive, and a feed with null text is kept only when the filter
            // is empty.
            if (TextUtils.isEmpty(filter) || (feed.text != null && feed.text.contains(filter))) {
                result.add(feed);
            }
        }
        return result;
    }

    /**
     * Adds the feeds not loaded yet and moves the offset past them.
     */
    static void cacheFeeds(CommFeedRepository repository, List<FeedItem> feeds) {
        synchronized (repository.loadedFeeds) {
            for (FeedItem feed : feeds) {
                boolean known = false;
                for (FeedItem loaded : repository.loadedFeeds) {
                    // Compares ids only, so a feed already loaded is not replaced by a newer copy
                    // with the same id. The scan also covers feeds added earlier in this call, so
                    // a page that repeats an id keeps only one of them.
                    known |= loaded.id.equals(feed.id);
                }
                if (!known) {
                    repository.loadedFeeds.add(feed);
                }
            }
            // For example, 20 loaded feeds plus a page of 10 that contains 2 known ones gives an
            // offset of 28.
            repository.offset = repository.loadedFeeds.size();
        }
    }

    void saveFeed(FeedItem feed) {
        feed.persist();
    }

    void beginLoad() {
        loading = true;
    }

    void endLoad() {
        loading = false;
    }
}
