/*
 * Records which users a feed mentions, one feed_friend row per feed and friend pair, and returns,
 * counts or deletes the mentioned users for a feed id. The constructor takes a user object, and
 * persist copies its id into friendId just before saving.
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

import java.util.List;

/**
 * 针对一条动态content中的@标签，@了具体哪些人的信息
 * 
 */
@Table(name = "feed_friend")
public class FeedFriend extends Model implements RelationRecord {

    @Column(name = "feed_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String feedId;
    @Column(name = "friend_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String friendId;

    /**
     * Not a column; it only carries the friend until persist reads its id.
     */
    CommUser user;

    @Override
    public Object query(String id) {
        return findFriends(id);
    }

    protected FeedFriend() {
        super();
    }

    protected FeedFriend(String feedId, CommUser friend) {
        this.feedId = feedId;
        this.user = friend;
    }

    @Override
    public void persist() {
        // A null friend skips the save, so a record built without a user writes nothing.
        if (user != null) {
            this.friendId = user.id;
            this.save();
        }
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            new Delete().from(FeedFriend.class).where("feed_id=?", id)
                    .execute();
        }
    }

    /**
     * Joins the user table on friend_id for rows of this feed. Unlike count2 and delete, there is
     * no empty-id check before querying.
     */
    public List<CommUser> findFriends(String id) {
        List<CommUser> friends = new Select().from(CommUser.class)
                .innerJoin(FeedFriend.class)
                .on("user._id=feed_friend.friend_id")
                .where("feed_friend.feed_id=?", id).execute();
        return friends;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            // An empty or null feed id gives 0 without touching the database.
            count = new Select().from(FeedFriend.class).where("feed_id=?", id)
                    .count();
        }
        return count;
    }

}
