/*
 * Handles a topic-list refresh. The refresh indicator ends first, for every reply. Only a
 * non-error reply's topics are then added to the presenter with the flag false.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.utils.ResponseUtils;

import java.util.List;

class TopicRefreshCallback extends SimpleCallback {
   final TopicListPresenter presenter;

    TopicRefreshCallback(TopicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        this.onRefreshResult((TopicResponse)object);
    }

    public void onRefreshResult(TopicResponse result) {
        this.presenter.view.onRefreshEnd();
        boolean isError = ResponseUtils.isError(result);
        if (!isError) {
            List<Topic> temp = (List<Topic>)result.data;
            // The data is cast unchecked to a list of Topic and handed to addTopics as is.
            this.presenter.addTopics(temp, false);
        }
    }
}
