/*
 * Deletes one feed by id from the FeedItem table. It then removes that id from the creator,
 * friend, topic, like and comment relation records, and drops it from the repository's cached
 * feeds through deleteCachedFeed.
 */
package com.umeng.comm.core.data.tasks;

import com.activeandroid.query.Delete;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.relation.RelationFactory;

class DeleteFeedTask extends BaseRepository.CommTask {

    final CommFeedRepository cache;
    final String feedId;

    DeleteFeedTask(CommFeedRepository cache, String feedId) {
        this.cache = cache;
        this.feedId = feedId;
    }

    @Override
    protected void run() {
        // feedId is bound as a parameter to the _id column, and an id with no matching row deletes
        // nothing.
        new Delete().from(FeedItem.class).where("_id=?", feedId).execute();
        RelationFactory.newFeedCreator().delete(feedId);
        RelationFactory.newFeedFriend().delete(feedId);
        CommFeedRepository.deleteCachedFeed(cache, feedId);
        RelationFactory.newFeedTopic().delete(feedId);
        RelationFactory.newFeedLike().delete(feedId);
        RelationFactory.newFeedComment().delete(feedId);
    }
}
