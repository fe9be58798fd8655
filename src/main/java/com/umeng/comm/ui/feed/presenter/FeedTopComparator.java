/*
 * Orders feeds with pinned ones first and then by publishTime descending;
 * FeedListPresenter2.sortItems sorts with it.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.FeedItem;

import java.util.Comparator;

class FeedTopComparator implements Comparator {
    final FeedListPresenter2 presenter;

    FeedTopComparator(FeedListPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTopAndTime((FeedItem) o1, (FeedItem) o2);
    }

    public int compareByTopAndTime(FeedItem feed1, FeedItem feed2) {
    	// 置顶的排在前面，置顶状态相同时按发布时间倒序
    	int value = feed2.isTop - feed1.isTop;
    	if(value == 0) {
    		return feed2.publishTime.compareTo(feed1.publishTime);
    	}
    	
        return value;
    }
}
