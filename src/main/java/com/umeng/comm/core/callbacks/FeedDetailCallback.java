package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

public interface FeedDetailCallback {
    /**
     * Loads a specified fead comments.
     * 
     * @param callback
     */
    void loadComments(String feedId, SimpleCallback<List<Comment>> callback);
    
    /**
     * Loads a specified fead comment.
     * 
     * @param callback
     */
    void loadComment(String feedId, SimpleCallback<Comment> callback);
    
	/**
	 * The parameter is named feedId, but in a comment context it identifies the item to be
	 * deleted.
	 */
	void deleteComment(String feedId);
	
	/**
	 * Posting a feed from the detail screen goes through this callback rather than
	 * FeedListCallback.
	 */
	void postFeed(FeedItem feed);
}
