/*
 * Handles follow state for a single topic. checkFollowState asks the local topic store for the
 * current user's followed topics and lets FollowCheckCallback report 1 or 0. followTopic and
 * unfollowTopic send network requests, and their callbacks receive this presenter and the topic.
 * The constructor attaches to the Activity at once, and onDestroy drops the Activity and view
 * references.
 */
package com.umeng.comm.ui.feed.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.CodeCallback;
import com.umeng.comm.core.data.db.tasks.TaskManager;
import com.umeng.comm.ui.feed.BasePresenter;
import com.umeng.comm.ui.feed.PresenterLifecycle;
import com.umeng.comm.ui.mvpview.TopicFollowView;

/**
 * 处理话题关注
 *
 */
public class TopicFollowPresenter extends BasePresenter implements PresenterLifecycle {
    Activity activity;
    TopicFollowView view;

    public TopicFollowPresenter(Activity activity, TopicFollowView view) {
        this.activity = activity;
        this.view = view;
        onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        activity = null;
        view = null;
    }

    public void checkFollowState(String topicId, CodeCallback callback) {
        // Requires a logged-in current user, whose id selects which followed topics are loaded.
        String uid = CommConfig.getInstance().currentUser.id;
        TaskManager
                .getInstance().getTopicStore().loadFollowedTopics(uid, new FollowCheckCallback(this,topicId,callback));
    }

    public void followTopic(Topic topic) {
        api.followTopic(topic, new FollowTopicCallback(this,topic) );
    }

    public void unfollowTopic(Topic topic) {
        api.cancelFollowTopic(topic, new CancelTopicFollowCallback(this,topic));
    }
}
