package com.umeng.comm.core.beans.relation;

import com.umeng.comm.core.beans.CommBean;

/**
 * A relation table keyed by an id; what the id means, feed, user, comment or like, depends on the
 * class that implements it.
 */
public interface RelationRecord<T> extends CommBean {

    /**
     * 根据指定id删除某个关系记录
     * 
     * @param id
     */
    public void delete(String id);

    /**
     * 查找一条记录
     * 
     * @param id
     */
    public T query(String id);

    /**
     * 根据指定的id统计数目
     * 
     * @param id
     */
    public int count2(String id);
}
