/*
 * Records which topics a feed carries as feed_id and topic_id rows, and returns, counts or deletes
 * them by feed id. persist takes the topic's id from the Topic object given to the constructor.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Column.ConflictAction;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.Topic;

import java.util.List;

/**
 * 一条动态中的话题标签，带了哪些topic？
 * 
 */
@Table(name = "feed_topic")
public class FeedTopic extends Model implements RelationRecord {

    @Column(name = "feed_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String feedId;
    @Column(name = "topic_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String topicId;
    
    /**
     * Not a column; it holds the topic until persist copies its id into topicId.
     */
    Topic topic;

    @Override
    public Object query(String id) {
        return findTopics(id);
    }

    protected FeedTopic() {
        super();
    }

    protected FeedTopic(String feedId, Topic topic) {
        this.feedId = feedId;
        this.topic = topic;
    }

    @Override
    public void persist() {
        // A null topic skips the save entirely.
        if (topic != null) {
            this.topicId = topic.id;
            this.save();
        }
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            new Delete().from(FeedTopic.class).where("feed_id=?", id)
                    .execute();
        }
    }

    /**
     * Joins the topic table on topic_id for rows of this feed, with no empty-id check before
     * querying.
     */
    public List<Topic> findTopics(String id) {
        List<Topic> topics = new Select().from(Topic.class)
                .innerJoin(FeedTopic.class)
                .on("topic._id=feed_topic.topic_id")
                .where("feed_topic.feed_id=?", id).execute();
        return topics;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            // An empty or null feed id gives 0 without a query.
            count = new Select().from(FeedTopic.class).where("feed_id=?", id)
                    .count();
        }
        return count;
    }

}
