/*
 * Handles the first load of the topic list. An error reply either shows the load-failure state or
 * just ends the refresh, depending on its code. A good reply replaces the locally stored topics,
 * records the next-page URL and adds the topics with the flag true. onFinish always hides the
 * loading indicator.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.utils.ResponseUtils;
import com.umeng.comm.core.utils.LoginHelper;

import java.util.List;

class TopicListCallback implements TypedCallback<TopicResponse> {
    final TopicListPresenter presenter;

    TopicListCallback(TopicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(TopicResponse t) {
        this.onTopicListResult(t);
    }

    @Override
    public void onFinish() {
        // Hides the loading indicator when the callback finishes, separately from the result
        // handling in onTopicListResult.
        this.presenter.view.hideLoading();
    }

    public void onTopicListResult(TopicResponse result) {
        boolean isError = ResponseUtils.isError(result);
        if (isError) {
            // checkErrorCode decides which error path runs: the load-failure view or only ending
            // the refresh.
            if (LoginHelper.checkErrorCode(result.errCode)) {
                this.presenter.view.onLoadFailed();
            } else {
                this.presenter.view.onRefreshEnd();
            }
        } else {
            // The whole local topic table is cleared before the new topics are added, so stored
            // topics from earlier loads do not remain.
            this.presenter.databaseAPI.getTopicDBAPI().deleteAllTopics();
            List<Topic> topics = (List<Topic>)result.data;
            // The next-page URL is taken from the first topic, when the data list has one.
            if (!topics.isEmpty()) {
                this.presenter.setNextPageUrl(topics.get(0).nextPage);
            }
            // The flag is true here, while TopicRefreshCallback passes false for its refresh
            // results.
            this.presenter.addTopics(topics, true);
            this.presenter.view.onRefreshEnd();
        }
    }
}
