/*
 * Topic list adapter that turns on description display at construction and supplies each topic's
 * desc field as its description text.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;

import com.umeng.comm.core.beans.Topic;

/**
 * 话题列表adapter，显示每个话题的描述。
 *
 */
public class TopicDescAdapter extends TopicListAdapter {

    /**
     * Construct an {@link com.umeng.comm.ui.adapter.TopicDescAdapter}
     * @param context
     */
    public TopicDescAdapter(Context context) {
        super(context);
        setShowDesc(true);

    }

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.TopicListAdapter#getTopicDesc(com.umeng.
     * comm.core.beans.Topic)
     */
    @Override
    protected String getTopicDesc(Topic topic) {
        // Returned as stored, with no trimming or fallback, so an empty or null desc reaches the
        // caller unchanged.
        return topic.desc;
    }
}
