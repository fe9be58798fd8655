/*
 * Stores likes on a feed as feed_id and like_id pairs and rebuilds a feed's likes with their
 * authors. persist saves the pair, then a LikeCreator row for the like's creator. findLikes joins
 * like on feed_like and queries LikeCreator once per like to fill creator. delete drops every like
 * link of a feed, while deleteLike drops one pair.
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
import com.umeng.comm.core.beans.Like;

import java.util.List;

/**
 * 一条动态上的点赞信息
 * 
 */
@Table(name = "feed_like")
public class FeedLike extends Model implements RelationRecord {

    @Column(name = "feed_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String feedId;
    @Column(name = "like_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String likeId;
    
    /**
     * Not a column; it holds the like until persist reads its id and creator.
     */
    Like like;

    @Override
    public Object query(String id) {
        return findLikes(id);
    }

    protected FeedLike() {
        super();
    }

    /**
     * Sets only the feed id, which is enough for calls that pass ids as arguments. persist needs
     * the like set, so use the two-argument constructor before persisting.
     */
    protected FeedLike(String feedId) {
        this.feedId = feedId;
    }

    protected FeedLike(String feedId, Like like) {
        this.feedId = feedId;
        this.like = like;
    }

    @Override
    public void persist() {
        // Reads like.id and like.creator.id with no null check, so the like and its creator must
        // both be set before calling.
        this.likeId = like.id;
        this.save();
        RelationFactory.newLikeCreator(likeId, like.creator.id).persist();
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            new Delete().from(FeedLike.class).where("feed_id=?", id).execute();
        }
    }
    
    /**
     * Both ids must be non-empty, otherwise nothing is deleted. Only the link row is removed; the
     * like_creator row for likeId is left.
     */
    public void deleteLike(String feedId, String likeId) {
    	if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(likeId)) {
    		new Delete().from(FeedLike.class).where("feed_id=? and like_id=?",feedId, likeId).execute();
    	}
    }

    public List<Like> findLikes(String id) {
        List<Like> likes = (List<Like>) new Select().from(Like.class)
                .innerJoin(FeedLike.class).on("like._id=feed_like.like_id")
                .where("feed_like.feed_id=?", id).execute();

        RelationRecord<?> likeCreatorRecord = RelationFactory
                .newLikeCreator();
        // One extra query per like, so 10 likes mean 11 queries in all.
        for (Like like : likes) {
            like.creator = (CommUser) likeCreatorRecord.query(like.id);
        }
        return likes;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            count = new Select().from(FeedLike.class).where("feed_id=?", id)
                    .count();
        }
        return count;
    }

}
