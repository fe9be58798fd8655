package com.umeng.comm.core.beans;

import android.location.Location;
import android.os.Bundle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.umeng.comm.core.beans.relation.RelationFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A feed (post) of the community. The creator, topics, likes, comments and mentioned users are
 * kept in the relation tables when the feed is persisted.
 */
@Table(name = "feed")
public class FeedItem extends Model implements CommBean {

    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String id = "";
    @Column(name = "content")
    public String text = "";
    @Column(name = "title")
    public String title = "";
    @Column(name = "type")
    public int type;
    @Column(name = "status")
    public int status;
    @Column(name = "is_top")
    public int isTop;
    @Column(name = "publishTime")
    public String publishTime = "";
    @Column(name = "add_time")
    public String addTime = "";
    @Column(name = "category")
    public CATEGORY category = CATEGORY.NORMAL;
    @Column(name = "comments_count")
    public int commentCount;
    @Column(name = "liked")
    public boolean isLiked;
    @Column(name = "location")
    public String locationAddr = "";
    @Column(name = "custom")
    public String customField = "";
    public Location location;
    public FeedItem sourceFeed;
    public CommUser creator = new CommUser();
    public Bundle extraData = new Bundle();
    public List<Topic> topics = new ArrayList<Topic>();
    public List<Like> likes = new ArrayList<Like>();
    public List<Comment> comments = new ArrayList<Comment>();
    public List<CommUser> atFriends = new ArrayList<CommUser>();
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();

    /**
     * Saves the feed row and its creator, topic, like, comment and mention records.
     */
    @Override
    public void persist() {
        save();
        if (creator != null && creator.id != null && creator.id.length() > 0) {
            creator.save();
            RelationFactory.newFeedCreator(this, creator).persist();
        }
        for (Topic topic : topics) {
            topic.save();
            RelationFactory.newFeedTopic(this, topic).persist();
        }
        for (Like like : likes) {
            like.persist();
            RelationFactory.newFeedLike(this, like).persist();
        }
        for (Comment comment : comments) {
            comment.persist();
            RelationFactory.newFeedComment(this, comment).persist();
        }
        for (CommUser user : atFriends) {
            user.save();
            RelationFactory.newFeedFriend(this, user).persist();
        }
    }

    /**
     * A shallow copy: the lists are new, their elements are shared.
     */
    public FeedItem copy() {
        FeedItem item = new FeedItem();
        item.id = id;
        item.text = text;
        item.title = title;
        item.type = type;
        item.status = status;
        item.isTop = isTop;
        item.publishTime = publishTime;
        item.addTime = addTime;
        item.category = category;
        item.commentCount = commentCount;
        item.isLiked = isLiked;
        item.locationAddr = locationAddr;
        item.customField = customField;
        item.location = location;
        item.sourceFeed = sourceFeed;
        item.creator = creator;
        item.extraData = new Bundle(extraData);
        item.topics = new ArrayList<Topic>(topics);
        item.likes = new ArrayList<Like>(likes);
        item.comments = new ArrayList<Comment>(comments);
        item.atFriends = new ArrayList<CommUser>(atFriends);
        item.imageUrls = new ArrayList<ImageItem>(imageUrls);
        return item;
    }

    /**
     * Like copy, with the source feed copied too.
     */
    public FeedItem cloneFeed() {
        FeedItem item = copy();
        if (sourceFeed != null) {
            item.sourceFeed = sourceFeed.cloneFeed();
        }
        return item;
    }

    public List<ImageItem> getImages() {
        return imageUrls;
    }

    /**
     * The kind of feeds a user timeline is asked for; MULT means all kinds.
     */
    public enum FEED_TYPE {
        MULT, ORIGIN, FORWARD
    }

    /**
     * The order the server sorts a topic's feeds in.
     */
    public enum FeedOrder {
        TIME_DESC, HOT_DESC;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * Where a cached feed belongs: the normal stream or the user's favourites.
     */
    public enum CATEGORY {
        NORMAL, FAVORITES
    }
}
