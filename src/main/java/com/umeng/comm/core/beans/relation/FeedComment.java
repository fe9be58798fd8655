/*
 * Links comments to the feed they belong to and rebuilds a feed's comment list with authors and
 * reply targets. persist first writes the feed_comment row, then, through RelationFactory, the
 * comment_creator row and, when a reply target exists, the comment_replyUser row. findComments
 * reverses this: it joins comment on feed_comment, then asks CommentCreator and CommentReplyUser
 * for each comment's users. delete and count2 work on feed_id only, so delete leaves the creator
 * and reply rows in place.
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
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

/**
 * Feed----Comment是1对多的关系，这个中间对象记录评论属于哪条Feed，
 * 使#findComments(feedId)方法可以用feedId做为限制条件。
 * 
 */
@Table(name = "feed_comment")
public class FeedComment extends Model implements RelationRecord {

    @Column(name = "feed_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String feedId;
    @Column(name = "comment_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String commentId;
    
    /**
     * Not a column, so it lives only in memory until persist copies its id into commentId.
     */
    private Comment comment;

    @Override
    public Object query(String id) {
        return findComments(id);
    }

    protected FeedComment() {
        super();
    }

    /**
     * Keeps the comment object rather than its id, so commentId stays null until persist runs.
     */
    protected FeedComment(FeedItem item, Comment comment) {
        this.feedId = item.id;
        this.comment = comment;
    }

    @Override
    public void persist() {
        // With no comment nothing is saved. comment.creator must be non-null here, because its id
        // is read without a check.
        if (comment != null) {
            this.commentId = comment.id;
            this.save();
            // The creator row is always written after the link row. A reply row is added only for
            // comments that reply to someone.
            RelationFactory.newCommentCreator(commentId, comment.creator.id)
                    .persist();
            if (comment.replyUser != null) {
                RelationFactory.newCommentReplyUser(commentId,
                        comment.replyUser.id).persist();
            }
        }
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            new Delete().from(FeedComment.class).where("feed_id=?", id)
                    .execute();
        }
    }

    public List<Comment> findComments(String id) {
        List<Comment> comments = new Select().from(Comment.class)
                .innerJoin(FeedComment.class)
                .on("comment._id=feed_comment.comment_id")
                .where("feed_comment.feed_id=?", id).execute();
        RelationRecord creatorRecord = RelationFactory.newCommentCreator();
        RelationRecord replayUserRecord = RelationFactory
                .newCommentReplyUser();

        // Each comment costs two extra single-row queries, so a feed with 20 comments runs 1 + 2 ×
        // 20 = 41 queries in all.
        for (Comment comment : comments) {
            comment.creator = (CommUser) creatorRecord.query(comment.id);
            comment.replyUser = (CommUser) replayUserRecord
                    .query(comment.id);
        }

        return comments;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            count = new Select().from(FeedComment.class)
                    .where("feed_id=?", id).count();
        }
        return count;
    }

}
