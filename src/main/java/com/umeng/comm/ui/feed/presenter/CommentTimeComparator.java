/*
 * Orders comments by createTime in descending order, so sorting with it puts later times first;
 * FeedDetailPresenter sorts each feed's comment list with it.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Comment;

import java.util.Comparator;

/**
 * 评论按时间排序的比较器
 */
class CommentTimeComparator implements Comparator {
    final FeedDetailPresenter presenter;

    CommentTimeComparator(FeedDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        return compareByCreateTime((Comment) o1, (Comment) o2);
    }

    /**
     * A comment that is null or has no createTime sorts before the other one: the result is -1
     * when comment1 lacks a time, and 1 when only comment2 does.
     */
    public int compareByCreateTime(Comment comment1, Comment comment2) {
        if ((comment2 != null) && (comment2.createTime != null)
                && (comment1 != null) && (comment1.createTime != null)) {
            return comment2.createTime.compareTo(comment1.createTime);
        }
        if ((comment1 == null) || (comment1.createTime == null)) {
            return -1;
        }
        return 1;
    }
}
