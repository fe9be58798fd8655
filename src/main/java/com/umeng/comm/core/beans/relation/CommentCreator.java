/*
 * Stores one row per comment, linking the comment's id to the id of the user who wrote it, and
 * reads that user back by joining the user table on creator_id. FeedComment.persist writes these
 * rows, and FeedComment.findComments reads them through query to fill each comment's creator.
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
 * 这条评论是谁发表的？
 * 
 */
@Table(name = "comment_creator")
class CommentCreator extends Model implements RelationRecord {

    /**
     * Both columns share the unique group "group" with REPLACE, so saving the same comment and
     * creator pair again replaces the row instead of adding a second one.
     */
    @Column(name = "comment_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String commentId;

    @Column(name = "creator_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String creatorId;

    @Override
    public Object query(String id) {
        return findCreator(id);
    }

    protected CommentCreator() {
        super();
    }

    protected CommentCreator(String commentId, String creatorId) {
        super();
        this.commentId = commentId;
        this.creatorId = creatorId;
    }

    @Override
    public void persist() {
        this.save();
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            new Delete().from(CommentCreator.class).where("comment_id=?", id)
                    .execute();
        }
    }

    /**
     * Returns the single user whose _id matches the creator_id stored for this comment id, or null
     * when no row matches.
     */
    public CommUser findCreator(String id) {
        CommUser user = new Select().from(CommUser.class)
                .innerJoin(CommentCreator.class)
                .on("user._id = comment_creator.creator_id")
                .where("comment_creator.comment_id=?", id).executeSingle();
        return user;
    }

    /**
     * Returns 1 for any id without reading the table.
     */
    @Override
    public int count2(String id) {
        return 1;
    }
}
