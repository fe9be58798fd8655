/*
 * Stores a like as a row of the like table; persist also saves its creator and a relation record
 * joining the like id to the creator id.
 */
package com.umeng.comm.core.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.umeng.comm.core.beans.relation.RelationFactory;
import com.umeng.comm.core.beans.relation.RelationRecord;

/**
 * A like given by a user to a feed.
 */
@Table(name = "like")
public class Like extends Model implements CommBean {

    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String id = "";
    @Column(name = "create_time")
    public String createTime = "";
    public CommUser creator = new CommUser();
    /**
     * Not a column, so persist does not write it.
     */
    public FeedItem feedItem;

    /**
     * Saves the like with its creator record.
     */
    @Override
    public void persist() {
        // The like row is saved before the relation that names its id.
        save();
        if (creator != null) {
            creator.save();
            ((RelationRecord) RelationFactory.newLikeCreator(id, creator.id)).persist();
        }
    }
}
