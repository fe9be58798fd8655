/*
 * Stores a topic as a row of the topic table, replaced by its id whenever it is saved again.
 */
package com.umeng.comm.core.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A topic feeds can be posted under and users can follow.
 */
@Table(name = "topic")
public class Topic extends Model implements CommBean {

    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String id = "";
    @Column(name = "name")
    public String name = "";
    @Column(name = "description")
    public String desc = "";
    @Column(name = "is_focused")
    public boolean isFocused;
    /**
     * Not a column, so it is never stored; a topic read back from the table has the empty default.
     */
    public String nextPage = "";

    @Override
    public void persist() {
        save();
    }
}
