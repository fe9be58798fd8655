/*
 * Reports through CodeCallback.onCode whether topicId is among the followed topics loaded from the
 * local store. It sends 1 when an id matches and 0 otherwise, including for an empty list.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.CodeCallback;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

class FollowCheckCallback extends SimpleCallback{

    final TopicFollowPresenter presenter;
    final String topicId;
    final CodeCallback callback;

    FollowCheckCallback(TopicFollowPresenter presenter, String topicId, CodeCallback callback) {
        this.presenter=presenter;
        this.topicId=topicId;
        this.callback=callback;
    }

    @Override
    public void onSuccess(Object obj) {
        checkFollowed((List<Topic>) obj);
    }

    /**
     * 遍历topic列表，检查话题是否已经关注。
     *
     * @param response
     */
    public void checkFollowed(List<Topic> response) {
        if (response.size() > 0) {
            int result = 0;
            for (Topic topic : response) {
                // topicId is the receiver of equals, so a listed topic with a null id simply
                // doesn't match.
                if (topicId.equals(topic.id)) {
                    result = 1;
                    break;
                }
            }
            callback.onCode(result);

        } else {
            callback.onCode(0);
        }
    }

}
