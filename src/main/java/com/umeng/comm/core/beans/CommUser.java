/*
 * Maps a community user to an ActiveAndroid row and flattens it into a Parcel so screens can pass
 * it along. writeToParcel and the private Parcel constructor handle the same fields in the same
 * order, and CREATOR joins them for Android. token, unReadCount, subPermissions and extraData have
 * no column, so they travel in a Parcel but are not saved by persist.
 */
package com.umeng.comm.core.beans;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * A community user. Rows are keyed by the server id in the "_id" column; the object is also
 * passed between screens as a Parcelable.
 */
@Table(name = "user")
public class CommUser extends Model implements CommBean, Parcelable {

    /**
     * Unique with REPLACE: saving a user whose server id already has a row replaces that row, so
     * persist acts as insert-or-update.
     */
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String id = "";
    @Column(name = "name")
    public String name = "";
    @Column(name = "icon_url")
    public String iconUrl = "";
    @Column(name = "gender")
    public Gender gender = Gender.MALE;
    /**
     * Unlike gender, this has no default, so a new user has a null source, which the Parcel code
     * writes as a null string.
     */
    @Column(name = "source")
    public Source source;
    @Column(name = "custom")
    public String customField = "";
    @Column(name = "age")
    public int age;
    @Column(name = "score")
    public int score;
    @Column(name = "level")
    public int level;
    @Column(name = "level_title")
    public String levelTitle = "";
    public String token = "";
    public int unReadCount;
    @Column(name = "has_followed")
    public boolean isFollowed;
    @Column(name = "follow_count")
    public int followCount;
    @Column(name = "fans_count")
    public int fansCount;
    @Column(name = "feed_count")
    public int feedCount;
    @Column(name = "liked_count")
    public int likeCount;
    public List<SubPermission> subPermissions = new ArrayList<SubPermission>();
    public Bundle extraData = new Bundle();

    public CommUser() {
        super();
    }

    public CommUser(String id) {
        this();
        this.id = id;
    }

    @Override
    public void persist() {
        save();
    }

    @Override
    public String toString() {
        return "CommUser [id=" + id + ", name=" + name + ", source=" + source + "]";
    }

    public enum Gender {
        MALE, FEMALE
    }

    /**
     * Whether the server checks a new user name for special characters.
     */
    public enum USERNAME_RULE {
        DEFAULT, NO_RESTRICT
    }

    /**
     * Whether the server checks the length of a new user name.
     */
    public enum USERNAME_LEN_RULE {
        DEFAULT, NO_RESTRICT
    }

    /**
     * Extra rights the server grants to a user.
     */
    public enum SubPermission {
        BULLETIN, DELETE_CONTENT;

        /**
         * Returns null for a value that names no permission.
         */
        public static SubPermission fromString(String value) {
            for (SubPermission permission : values()) {
                // Compares against the enum text without regard to case, so "delete_content" gives
                // DELETE_CONTENT and any other text gives null.
                if (permission.toString().equalsIgnoreCase(value)) {
                    return permission;
                }
            }
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(iconUrl);
        // Enums are sent as their names; null is written as a null string so the reader can
        // restore null.
        dest.writeString(gender == null ? null : gender.name());
        dest.writeString(source == null ? null : source.name());
        dest.writeString(customField);
        dest.writeInt(age);
        dest.writeInt(score);
        dest.writeInt(level);
        dest.writeString(levelTitle);
        dest.writeString(token);
        dest.writeInt(unReadCount);
        // A boolean is sent as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(isFollowed ? 1 : 0);
        dest.writeInt(followCount);
        dest.writeInt(fansCount);
        dest.writeInt(feedCount);
        dest.writeInt(likeCount);
        // Written as names and read back with valueOf, which, unlike fromString, is case-sensitive
        // and throws for an unknown name.
        List<String> permissions = new ArrayList<String>();
        for (SubPermission permission : subPermissions) {
            permissions.add(permission.name());
        }
        dest.writeStringList(permissions);
        dest.writeBundle(extraData);
    }

    private CommUser(Parcel in) {
        // Runs the no-argument constructor first so subPermissions already holds a list before the
        // reads add to it.
        this();
        // Each read must match the write order in writeToParcel exactly. A new field must go in
        // the same spot in both methods, or every later value shifts.
        id = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        String genderName = in.readString();
        // valueOf throws IllegalArgumentException if the name matches no constant.
        gender = genderName == null ? null : Gender.valueOf(genderName);
        String sourceName = in.readString();
        source = sourceName == null ? null : Source.valueOf(sourceName);
        customField = in.readString();
        age = in.readInt();
        score = in.readInt();
        level = in.readInt();
        levelTitle = in.readString();
        token = in.readString();
        unReadCount = in.readInt();
        isFollowed = in.readInt() == 1;
        followCount = in.readInt();
        fansCount = in.readInt();
        feedCount = in.readInt();
        likeCount = in.readInt();
        List<String> permissions = new ArrayList<String>();
        in.readStringList(permissions);
        for (String permission : permissions) {
            subPermissions.add(SubPermission.valueOf(permission));
        }
        // Reads with this class's loader so Parcelable values inside extraData can be resolved.
        extraData = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Android needs this public static CREATOR to rebuild CommUser objects from a Parcel; newArray
     * only sizes an empty array.
     */
    public static final Creator<CommUser> CREATOR = new Creator<CommUser>() {
        @Override
        public CommUser createFromParcel(Parcel in) {
            return new CommUser(in);
        }

        @Override
        public CommUser[] newArray(int size) {
            return new CommUser[size];
        }
    };
}
