/*
 * Links each comment id to the user the comment replies to, and reads that user back by joining
 * the user table on creator_id. FeedComment.persist writes a row only when the comment has a reply
 * target, so query returns null for comments that reply to no one.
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
 * 这条评论回复的是谁？
 * 
 */
@Table(name = "comment_replyUser")
class CommentReplyUser extends Model implements RelationRecord {

    @Column(name = "comment_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String commentId;

    /**
     * Here creator_id holds the id of the user being replied to, since FeedComment.persist passes
     * comment.replyUser.id. The shared unique group with REPLACE keeps one row per pair.
     */
    @Column(name = "creator_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String creatorId;

    @Override
    public Object query(String id) {
        return findCreator(id);
    }

    protected CommentReplyUser() {
        super();
    }

    protected CommentReplyUser(String commentId, String creatorId) {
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
            new Delete().from(CommentReplyUser.class)
                    .where("comment_id=?", id).execute();
        }
    }

    /**
     * executeSingle gives null when the comment has no reply row, and that null is stored as the
     * comment's replyUser.
     */
    public CommUser findCreator(String id) {
        CommUser user = new Select().from(CommUser.class)
                .innerJoin(CommentReplyUser.class)
                .on("user._id = comment_replyUser.creator_id")
                .where("comment_replyUser.comment_id=?", id).executeSingle();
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
