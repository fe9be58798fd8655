/*
 * Gives code outside this package one place to build relation records, since the record
 * constructors are protected and CommentCreator, CommentReplyUser and LikeCreator are
 * package-private. Each no-argument method returns an empty record for query, delete and count2
 * calls that take the id as an argument. The other methods fill in the ids or objects that persist
 * later writes. Methods taking a FeedItem read its id right away, so that argument must not be
 * null.
 */
package com.umeng.comm.core.beans.relation;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;

public class RelationFactory {
    
    public static FeedCreator newFeedCreator() {
        return new FeedCreator();
    }
    
    public static FeedCreator newFeedCreator(FeedItem item, CommUser user) {
        return new FeedCreator(item.id, user.id);
    }
    
    public static FeedFriend newFeedFriend() {
        return new FeedFriend();
    }
    
    /**
     * Returns the interface type, unlike the other builders, so callers see the record only as a
     * RelationRecord.
     */
    public static RelationRecord<?> newFeedFriend(FeedItem item, CommUser user) {
        return new FeedFriend(item.id, user);
    }
    
    public static FeedTopic newFeedTopic() {
        return new FeedTopic();
    }
    public static FeedTopic newFeedTopic(FeedItem item, Topic topic) {
        return new FeedTopic(item.id, topic);
    }
    public static FeedComment newFeedComment() {
        return new FeedComment();
    }
    public static FeedComment newFeedComment(FeedItem item, Comment comment) {
        return new FeedComment(item, comment);
    }
    public static FeedLike newFeedLike() {
        return new FeedLike();
    }
    /**
     * Carries only the feed id, which suits deleteLike, delete, count2 or findLikes but not
     * persist.
     */
    public static FeedLike newFeedLike(String feedId) {
        return new FeedLike(feedId);
    }
    public static FeedLike newFeedLike(FeedItem item, Like like) {
        return new FeedLike(item.id, like);
    }
    
    public static UserFans newUserFans() {
        return new UserFans();
    }
    
    /**
     * Takes the fan's id directly, while newUserFollow takes a user object whose id is read only
     * at persist time.
     */
    public static UserFans newUserFans(String userId, String userFansId) {
        return new UserFans(userId, userFansId);
    }
    
    public static UserFollow newUserFollow() {
        return new UserFollow();
    }
    
    /**
     * The followed user's id is read only when persist runs, and a null user makes persist save
     * nothing.
     */
    public static UserFollow newUserFollow(String userId, CommUser user) {
        return new UserFollow(userId, user);
    }
    
    public static CommentCreator newCommentCreator() {
        return new CommentCreator();
    }
    public static CommentCreator newCommentCreator(String commentId, String creatorId) {
        return new CommentCreator(commentId, creatorId);
    }
    
    public static CommentReplyUser newCommentReplyUser() {
        return new CommentReplyUser();
    }
    public static CommentReplyUser newCommentReplyUser(String commentId, String creatorId) {
        return new CommentReplyUser(commentId, creatorId);
    }
    
    public static LikeCreator newLikeCreator() {
        return new LikeCreator();
    }
    public static LikeCreator newLikeCreator(String likeId, String creatorId) {
        return new LikeCreator(likeId, creatorId);
    }
    
    public static UserTopics newUserTopics() {
        return new UserTopics();
    }
    
    public static UserTopics newUserTopics(CommUser user, Topic topic) {
        return new UserTopics(user.id, topic);
    }
    
    /**
     * Sets topicId at once, which UserTopics.delete uses to narrow removal to that topic. persist
     * on this record saves nothing, because no Topic object is held.
     */
    public static UserTopics newUserTopics(CommUser user, String topicId) {
        return new UserTopics(user.id, topicId);
    }
}
