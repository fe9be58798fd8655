package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

/**
 * Like operations keyed by feed. loadLikes and likeFeedItem take a FeedItem, while updateLike
 * takes only ids.
 */
public interface LikeCallback {
	/**
	 * Loads likes for a feed item.
	 * 
	 * @param feed
	 *            The feed item.
	 * @param callback
	 *            The callback gets data.
	 */
	void loadLikes(FeedItem feed, SimpleCallback<List<Like>> callback);

	/**
	 * Updates a like status.
	 * 
	 * @param feedId
	 *            The feed id.
	 * @param likeId
	 *            The like id.
	 */
	void updateLike(String feedId, String likeId);
	
	/**
	 * Likes or unlikes a feed item.
	 * 
	 * @param feed
	 *            The feed item.
	 */
	void likeFeedItem(FeedItem feed);
}
