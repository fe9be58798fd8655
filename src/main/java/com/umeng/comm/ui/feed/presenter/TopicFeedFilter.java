/*
 * Feed list presenter for a single topic identified by targetId. It loads that topic's feeds from
 * the server. For forward additions it drops any feed whose topics do not include this topic, then
 * passes the rest to the parent's addItems.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.ui.views.FeedListView;

import java.util.Iterator;
import java.util.List;

public class TopicFeedFilter extends FeedListPresenter2 {
    public TopicFeedFilter(FeedListView view) {
        super(view);
    }

    @Override
    public void loadDataFromServer() {
        this.dataSource.fetchTopicFeeds(this.targetId, this.feedsListener);
    }

    @Override
    protected List<FeedItem> addItems(List<FeedItem> feeds, boolean isForward) {
        List<FeedItem> result;
        if (!LoginHelper.isListEmpty(feeds) && isForward) {
            Iterator<FeedItem> it = feeds.iterator();
            // The probe Topic carries only the id, so contains matches a feed's topic only if
            // Topic equality goes by id.
            Topic extraTopic = new Topic();
            extraTopic.id = this.targetId;
            // keep only the feeds that belong to this topic
            while (it.hasNext()) {
                FeedItem feed = it.next();
                if (!LoginHelper.isListEmpty(feed.topics) && feed.topics.contains(extraTopic)) continue;
                // Removal goes through the iterator, so the list can shrink while it is walked.
                // This also changes the caller's list.
                it.remove();
            }
            result = super.addItems(feeds, isForward);
        } else {
            // Backward additions, and empty or null lists, reach the parent unfiltered.
            result = super.addItems(feeds, isForward);
        }
        return result;
    }
}
