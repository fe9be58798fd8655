/*
 * Forwards a click on a topic row to the check listener held by TopicListAdapter, passing the
 * topic, the row's checkbox and its checked state read at click time.
 */
package com.umeng.comm.ui.adapter;

import android.view.View;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.ui.adapter.feed.CheckHolder;

class TopicCheckListener implements View.OnClickListener{
	final TopicListAdapter adapter;
	final Topic topic;
	final CheckHolder holder;

	TopicCheckListener(TopicListAdapter adapter, Topic topic,CheckHolder holder) {
		this.adapter = adapter;
		this.topic = topic;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.checkListener.onCheckChanged(topic, holder.checkBox, holder.checkBox.isChecked());
	}
}
