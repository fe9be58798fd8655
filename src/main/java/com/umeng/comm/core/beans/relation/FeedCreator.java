/*
 * Maps each feed id to the id of the user who published it in feed_creator. It reads that user
 * back for a given feed and counts how many feeds a given user published; delete removes the row
 * for a feed id.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Column.ConflictAction;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommUser;

/**
 * 这条动态是谁发表的？
 * 
 */
@Table(name = "feed_creator")
public class FeedCreator extends Model implements RelationRecord {

    /**
     * Both columns share the unique group "group" with REPLACE, so saving the same feed and user
     * pair twice leaves one row.
     */
    @Column(name = "feed_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String feedId;

    @Column(name = "user_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String userId;

    @Override
    public Object query(String id) {
        return findCreator(id);
    }

    protected FeedCreator() {}

    protected FeedCreator(String feedId, String creatorId) {
        this.feedId = feedId;
        this.userId = creatorId;
    }

    @Override
    public void persist() {
        this.save();
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            new Delete().from(FeedCreator.class).where("feed_id=?", id)
                    .execute();
        }
    }

    /**
     * 根据feedId查找到发表此动态的作者
     * 
     * @param id
     *            feed id
     * @return 作者
     */
    public CommUser findCreator(String id) {
        // Null when the feed has no creator row or the matching user row is absent, because the
        // inner join then yields nothing.
        CommUser user = new Select().from(CommUser.class)
                .innerJoin(FeedCreator.class)
                .on("user._id = feed_creator.user_id")
                .where("feed_creator.feed_id=?", id).executeSingle();

        return user;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            // Filters on user_id, not feed_id, so the id here is a user id and the result is the
            // number of feeds that user created. An empty or null id gives 0 without a query.
            count = new Select().from(FeedCreator.class)
                    .where("user_id=?", id).count();
        }
        return count;
    }

}
