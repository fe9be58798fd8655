/*
 * Links each like id to the id of the user who gave it. FeedLike.persist writes these rows, and
 * FeedLike.findLikes reads them back through query, which returns the single matching user or
 * null.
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
 * 这条赞是谁发表的
 * 
 */
@Table(name = "like_creator")
class LikeCreator extends Model implements RelationRecord {

    /**
     * Both columns share the unique group "group" with REPLACE, so a repeated like and creator
     * pair replaces the existing row.
     */
    @Column(name = "like_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String likeId;
    @Column(name = "creator_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String creatorId;

    @Override
    public Object query(String id) {
        return findCreator(id);
    }

    protected LikeCreator() {
        super();
    }

    protected LikeCreator(String likeId, String creatorId) {
        super();
        this.likeId = likeId;
        this.creatorId = creatorId;
    }

    @Override
    public void persist() {
        this.save();
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            // getClass() is LikeCreator here, so this removes every creator row for the like id.
            new Delete().from(getClass()).where("like_id=?", id).execute();
        }
    }

    public CommUser findCreator(String id) {
        CommUser creator = new Select().from(CommUser.class)
                .innerJoin(LikeCreator.class)
                .on("user._id=like_creator.creator_id")
                .where("like_creator.like_id=?", id).executeSingle();
        return creator;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            // Counts by creator_id, so the id is a user id and the result is how many like rows
            // that user created. An empty id gives 0.
            count = new Select().from(LikeCreator.class)
                    .where("creator_id=?", id).count();
        }
        return count;
    }
}
