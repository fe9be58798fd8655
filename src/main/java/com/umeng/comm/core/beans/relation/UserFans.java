/*
 * Keeps user_id and fans_id pairs recording which users are fans of which user. It lists, counts
 * or deletes the fans of a user id; the fans are read by joining the user table on fans_id.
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
 * 自然是有哪些粉丝了
 * 
 */
@Table(name = "user_fans")
public class UserFans extends Model implements RelationRecord {

    /**
     * Both columns share the unique group "group" with REPLACE, so one user and fan pair is stored
     * once.
     */
    @Column(name = "user_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String userId;

    @Column(name = "fans_id", onUniqueConflicts = ConflictAction.REPLACE, uniqueGroups = {
        "group"
    })
    String fansId;

    @Override
    public Object query(String id) {
        return findFans(id);
    }

    protected UserFans() {}

    protected UserFans(String userId, String userFans) {
        this.userId = userId;
        this.fansId = userFans;
    }

    @Override
    public void persist() {
        this.save();
    }

    @Override
    public void delete(String id) {
        if (!TextUtils.isEmpty(id)) {
            // Removes every fan row of the user, not a single fan.
            new Delete().from(getClass()).where("user_id=?", id).execute();
        }
    }

    /**
     * Looks up rows by user_id and returns the users whose ids sit in fans_id, that is, the fans
     * of the given user.
     */
    public List<CommUser> findFans(String id) {
        List<CommUser> users = null;
        users = new Select().from(CommUser.class)
                .innerJoin(UserFans.class).on("user._id = user_fans.fans_id")
                .where("user_fans.user_id=?", id).execute();
        return users;
    }

    @Override
    public int count2(String id) {
        int count = 0;
        if (!TextUtils.isEmpty(id)) {
            count = new Select().from(UserFans.class).where("user_id=?", id)
                    .count();
        }
        return count;
    }

}
