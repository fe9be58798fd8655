/*
 * Continues TopicListPresenter.toggleFollow once the current-user fetch answers. A nonzero code
 * reverts the button and makes it clickable again. Code 0 sends the follow or unfollow request,
 * chosen by follow.
 */
package com.umeng.comm.ui.feed.presenter;

import android.widget.ToggleButton;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.LoginResponse;

class ToggleFollowCallback extends SimpleCallback{

    final TopicListPresenter presenter;
    final ToggleButton button;
    final boolean follow;
    final Topic topic;

    ToggleFollowCallback(TopicListPresenter presenter, ToggleButton button, boolean flag, Topic topic) {
        this.presenter=presenter;
        this.button=button;
        this.follow=flag;
        this.topic=topic;
    }

    @Override
    public void onSuccess(Object response) {
        handleToggleResponse((LoginResponse) response);
    }

    public void handleToggleResponse(LoginResponse response) {
        if (response.code != 0) {
            // Reverses the checked state the toggle already took and lifts the click lock that
            // toggleFollow set.
            button.setChecked(!button.isChecked());
            button.setClickable(true);
            return;
        }
        // The button stays unclickable here until the follow or unfollow callback's handler sets
        // it clickable again.
        if (follow) {
            presenter.followTopic(topic, button);
        } else {
            presenter.unfollowTopic(topic, button);
        }
    }
}
