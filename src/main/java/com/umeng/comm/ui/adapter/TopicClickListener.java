/*
 * Hands a click to the adapter's handleTopicClick; each listener instance is bound to one Topic so
 * the adapter knows which was tapped.
 */
package com.umeng.comm.ui.adapter;

import android.view.View;

import com.umeng.comm.core.beans.Topic;

/**
 * Topic click listener
 *
 */
class TopicClickListener implements View.OnClickListener {
	final TopicListAdapter adapter;
	final Topic topic;

	TopicClickListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View view) {
		this.adapter.handleTopicClick(topic);
	}
}
