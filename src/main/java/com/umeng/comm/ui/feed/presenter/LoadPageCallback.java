/*
 * Receives the page of topics fetched by LoadPageTask and hands it to the topic list presenter
 * reached through the task's searcher.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.utils.CommLogger;

import java.util.List;

class LoadPageCallback extends SimpleCallback {
    final LoadPageTask task;

    LoadPageCallback(LoadPageTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object object) {
        this.onPageLoaded((TopicResponse)object);
    }

    public void onPageLoaded(TopicResponse result) {
        // Logs the raw data under a debug tag, then ends the view's refresh indicator before the
        // topics are shown. The data is cast unchecked to a list of Topic.
        CommLogger.d("xxxx", "result = " + result.data);
        this.task.outer.presenter.view.onRefreshEnd();
        this.task.outer.presenter.showTopics((List<Topic>)result.data);
    }
}
