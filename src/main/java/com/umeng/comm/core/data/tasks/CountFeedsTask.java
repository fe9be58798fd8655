/*
 * Asks the feed-creator relation record for count2 of the given user id and passes that value to
 * the callback through the feed repository's notifyResult.
 */
package com.umeng.comm.core.data.tasks;

import com.umeng.comm.core.beans.relation.RelationFactory;
import com.umeng.comm.core.beans.relation.RelationRecord;
import com.umeng.comm.core.callback.Callbacks;

class CountFeedsTask extends BaseRepository.CommTask {

	final CommFeedRepository cache;
	final Callbacks.SimpleCallback callback;
	final String userId;
	
	CountFeedsTask(CommFeedRepository cache, Callbacks.SimpleCallback callback,
			String userId) {
		this.cache = cache;
		this.callback = callback;
		this.userId = userId;
	}

	@Override
	protected void run() {
		// A new relation record is created on every run rather than kept in a field.
		RelationRecord record = RelationFactory.newFeedCreator();
		cache.notifyResult(callback, record.count2(userId));
	}
	
}
