/*
 * Keeps user_id and follow_id pairs saying which users a user follows. persist reads the followed
 * user's id from the CommUser given to the constructor. delete removes one follow of the logged-in
 * user, while findFollows and count2 list or count the users an id follows.
 */
package com.umeng.comm.core.beans.relation;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Column.ConflictAction;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

/**
 * 一个用户关注了哪些好友
 * 
 */
@Table(name = "user_follow")
public class UserFollow extends Model implements RelationRecord {

    @Column(name = "user_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String userId;

    @Column(name = "follow_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String followId;

    /**
     * Not a column; it holds the followed user until persist copies its id into followId.
     */
    CommUser user = null;

    @Override
    public Object query(String id) {
        return findFollows(id);
    }

    protected UserFollow() {
        super();
    }

    protected UserFollow(String userId, CommUser follow) {
        this.userId = userId;
        this.user = follow;
    }

    @Override
    public void persist() {
    	// A null user skips the save, so nothing is written.
    	if (user != null) {
            this.followId = user.id;
            this.save();
    	}
    }

    /**
     * The id is the followed user's id. Only the logged-in user's follow row for it is removed, so
     * currentUser must be set.
     */
    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Reads the current user from the shared CommConfig at call time, so the row removed
            // belongs to whoever is logged in then, whatever userId this record holds.
            String loginUserId = CommConfig.getInstance().currentUser.id;
            // For example, with logged-in id u1 and argument u2, only the row (u1, u2) is removed,
            // and a row (u3, u2) stays.
            new Delete().from(getClass()).where("user_id=?", loginUserId).and("follow_id=?", id)
                    .execute();
        }
    }

    /**
     * Filters on user_id, so the result is the users whom this id follows.
     */
    public List<CommUser> findFollows(String id) {
        List<CommUser> users = new Select().from(CommUser.class)
                .innerJoin(UserFollow.class)
                .on("user._id = user_follow.follow_id")
                .where("user_follow.user_id=?", id).execute();
        return users;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            // Counts rows where the id is the follower, that is, how many users it follows. An
            // empty id gives 0.
            count = new Select().from(UserFollow.class).where("user_id=?", id)
                    .count();
        }
        return count;
    }

}
