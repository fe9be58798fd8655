/*
 * Stores a comment as a row of the comment table through the ActiveAndroid Model base. persist
 * saves that row, then the creator and the reply user, and links each of them to the comment id
 * through a relation record. The creator, the reply user and the image list are not columns, so
 * they are kept only in memory or in those relation rows.
 */
package com.umeng.comm.core.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.umeng.comm.core.beans.relation.RelationFactory;
import com.umeng.comm.core.beans.relation.RelationRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A comment on a feed, optionally replying to another user's comment.
 */
@Table(name = "comment")
public class Comment extends Model implements CommBean {

    /**
     * Unique with REPLACE: saving a comment whose id is already stored replaces that row instead
     * of adding a second one.
     */
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String id = "";
    @Column(name = "feed_id")
    public String feedId = "";
    @Column(name = "content")
    public String text = "";
    @Column(name = "create_time")
    public String createTime = "";
    @Column(name = "liked")
    public boolean liked;
    @Column(name = "like_count")
    public int likeCount;
    @Column(name = "reply_comment_id")
    public String replyCommentId = "";
    @Column(name = "custom")
    public String customField = "";
    /**
     * Not a column; persist stores it as a user row plus a comment-creator relation.
     */
    public CommUser creator = new CommUser();
    public CommUser replyUser;
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();

    /**
     * Saves the comment with its creator and reply user records.
     */
    @Override
    public void persist() {
        // The comment row is saved before the relation rows that refer to its id.
        save();
        if (creator != null) {
            creator.save();
            ((RelationRecord) RelationFactory.newCommentCreator(id, creator.id)).persist();
        }
        if (replyUser != null) {
            replyUser.save();
            ((RelationRecord) RelationFactory.newCommentReplyUser(id, replyUser.id)).persist();
        }
    }

    /**
     * Writes the changed like state of this comment back to the local store.
     */
    public void update() {
        save();
    }

    /**
     * The order comments are listed in; the lower-case name is sent to the server.
     */
    public enum CommentOrder {
        ASC, DESC, MOST_LIKED_FIRST;

        @Override
        public String toString() {
            // Locale.US keeps the lower-casing the same under any device language, so
            // MOST_LIKED_FIRST always gives most_liked_first.
            return name().toLowerCase(Locale.US);
        }
    }
}
