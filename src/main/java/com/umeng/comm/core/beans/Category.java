/*
 * An ActiveAndroid table row holding a category's id and name; persist only calls save.
 */
package com.umeng.comm.core.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A category the topics are grouped in.
 */
@Table(name = "category")
public class Category extends Model implements CommBean {

    /**
     * Unique with REPLACE, so saving a category whose id already exists overwrites that row
     * instead of failing.
     */
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String id = "";
    @Column(name = "name")
    public String name = "";

    @Override
    public void persist() {
        save();
    }
}
