/*
 * Keeps user_id and topic_id pairs saying which topics a user follows, and lists, counts or
 * deletes them for a user id. The public constructors come in two forms: one holds a Topic for
 * persist, and one holds only a topic id for delete.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Column.ConflictAction;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.Topic;

import java.util.List;

/**
 * 一个用户关注了哪些话题
 * 
 */
@Table(name = "user_topics")
public class UserTopics extends Model implements RelationRecord {

    @Column(name = "user_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String userId;

    @Column(name = "topic_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String topicId;

    /**
     * Not a column; it is set only by the Topic constructor and read by persist.
     */
    Topic topic;

    @Override
    public Object query(String id) {
        return findTopics(id);
    }

    public UserTopics() {
        super();
    }

    public UserTopics(String userId, Topic topic) {
        this.userId = userId;
        this.topic = topic;
    }
    
    /**
     * Sets topicId directly, so this record can narrow delete to one topic but saves nothing on
     * persist.
     */
    public UserTopics(String userId, String topicId) {
        this.userId = userId;
        this.topicId = topicId;
    }

    @Override
    public void persist() {
        // Only a record holding a Topic saves; one built from a bare topic id has a null topic and
        // writes nothing.
        if (topic != null) {
            this.topicId = topic.id;
            this.save();
        }
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            From from = new Delete().from(getClass()).where("user_id=?", id);
            // topicId comes from this record, not from the argument. When it is set, a topic_id
            // condition is added to the delete; without it, every row of the user matches.
            if (!TextUtils.isEmpty(topicId)) {
                from.where("topic_id=?", topicId);
            }
            from.execute();
        }
    }

    /**
     * Joins the topic table on topic_id for rows whose user_id equals the id, giving the topics
     * that user follows.
     */
    public List<Topic> findTopics(String id) {
        List<Topic> topics = new Select().from(Topic.class)
                .innerJoin(UserTopics.class)
                .on("topic._id = user_topics.topic_id")
                .where("user_topics.user_id=?", id).execute();
        return topics;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            count = new Select().from(UserTopics.class).where("user_id=?", id)
                    .count();
        }
        return count;
    }

}
