package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

/**
 * Operations on a feed list. deleteFeed and removeFeed share the same description; which one is
 * meant is decided by the implementing code.
 */
public interface FeedListCallback {
	/**
	 * Loads feeds.
	 * 
	 * @param callback
	 */
	void loadFeeds(SimpleCallback<List<FeedItem>> callback);

	/**
	 * 获取某个用户的微博
	 * 
	 * @param callback
	 */
	void loadFeedsByUser(String uid, SimpleCallback<List<FeedItem>> callback);

	/**
	 * Adds a feed.
	 */
	void addFeed(FeedItem feed);
	
	/**
	 * 删除一条微博
	 * 
	 * @param feedId
	 */
    void deleteFeed(String feedId);
    
    /**
     * 删除一条微博
     * 
     * @param feedId
     */
    void removeFeed(String feedId);
    
    /**
     * 刷新微博列表
     */
    void refreshFeeds();

    /**
     * Loads more feeds.
     * 
     */
    void loadMoreFeeds();

    /**
     * Adds a list of feed items.
     * 
     * @param feeds
     */
    void addFeeds(List<FeedItem> feeds);

    /**
     * 获取用户的微博数
     * 
     * @param uid
     * @param callback
     */
    void loadFeedCount(String uid, SimpleCallback<Integer> callback);

    /**
     * 获取收藏的微博列表
     * 
     * @param callback
     */
    void loadFavoriteFeeds(SimpleCallback<List<FeedItem>> callback);

    /**
     * 赞feed
     * 
     * @param feedId
     */
    void likeFeed(String feedId);
    
    /**
     * load Nearby Feeds
     * @param callback
     */
    void loadNearbyFeeds(SimpleCallback<List<FeedItem>> callback);
    
    /**
     * release Feeds
     */
    void releaseFeeds();
    
    /**
     * load recommended Feeds
     * @param callback
     */
    void loadRecommendedFeeds(SimpleCallback<List<FeedItem>> callback);
    
    /**
     * load Hot Feeds
     * @param callback
     */
    void loadHotFeeds(SimpleCallback<List<FeedItem>> callback);
    
    /**
     * Clears feed cache.
     */
    void clearCache();
}
