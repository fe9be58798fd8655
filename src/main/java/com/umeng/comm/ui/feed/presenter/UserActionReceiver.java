/*
 * Keeps UserTopicPresenter in step with app-wide broadcasts. Topic follow and unfollow events
 * update the followed-topic list. User updates redraw the profile and its three counts. Count
 * events adjust or set the follow, feed or fans count. Topic and count events are applied only
 * when the profile shown belongs to the logged-in user.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.ui.utils.CommBroadcasts;

class UserActionReceiver extends CommBroadcasts.EventReceiver {
    final UserTopicPresenter presenter;

    UserActionReceiver(UserTopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTopicChanged(Intent intent) {
        // Only the logged-in user's own profile tracks topic changes, since follows made elsewhere
        // are that user's follows.
        if (LoginHelper.isCurrentUser(this.presenter.user)) {
            Topic topic = this.getTopic(intent);
            CommBroadcasts.EventType eventType = this.getType(intent);
            if (eventType == CommBroadcasts.EventType.TYPE_TOPIC_FOLLOW) {
                this.presenter.topics.add(topic);
            } else if (eventType == CommBroadcasts.EventType.TYPE_TOPIC_CANCEL_FOLLOW) {
                // Removal relies on the broadcast Topic being equal to one in the list; a
                // duplicate add is not prevented, so the same topic can appear twice.
                this.presenter.topics.remove(topic);
            }
        }
    }

    @Override
    public void onUserChanged(Intent intent) {
        CommBroadcasts.EventType eventType = this.getType(intent);
        // The user update is not checked against presenter.user, so any non-null updated user
        // replaces the displayed info.
        if (eventType == CommBroadcasts.EventType.TYPE_USER_UPDATE) {
            CommUser user = this.getUser(intent);
            if (user != null) {
                this.presenter.view.setUserInfo(user);
                // The counts are redrawn from the stored values because setUserInfo receives only
                // the user, not the counts.
                this.presenter.view.setFansCount(this.presenter.fansCount);
                this.presenter.view.setFeedCount(this.presenter.feedCount);
                this.presenter.view.setFollowCount(this.presenter.followCount);
            }
        }
    }

    @Override
    public void onCountChanged(Intent intent) {
        if (LoginHelper.isCurrentUser(this.presenter.user)) {
            CommBroadcasts.EventType eventType = this.getType(intent);
            int count = this.getCount(intent);
            // a count of -1, 0 or 1 is a delta, any other value is the new total
            if (eventType == CommBroadcasts.EventType.TYPE_COUNT_USER) {
                // Example with followCount 10: count -1 gives 9, and count 1 gives 11. Count 25 is
                // applied only when the stored count is below 1, so 0 becomes 25 and 10 stays 10.
                // Count 0 adds nothing but still redraws.
                if (Math.abs(count) <= 1) {
                    this.presenter.followCount += count;
                    this.presenter.view.setFollowCount(this.presenter.followCount);
                } else if (this.presenter.followCount < 1) {
                    this.presenter.followCount = count;
                    this.presenter.view.setFollowCount(this.presenter.followCount);
                }
            } else if (eventType == CommBroadcasts.EventType.TYPE_COUNT_FEED) {
                if (Math.abs(count) <= 1) {
                    this.presenter.feedCount += count;
                    this.presenter.view.setFeedCount(this.presenter.feedCount);
                } else if (this.presenter.feedCount < 1) {
                    // The feed count is replaced by a large value only while it is still 0 or
                    // negative, the same rule as for follows.
                    this.presenter.feedCount = count;
                    this.presenter.view.setFeedCount(count);
                }
            } else if (eventType == CommBroadcasts.EventType.TYPE_COUNT_FANS) {
                if (Math.abs(count) <= 1) {
                    UserTopicPresenter userTopicPresenter = this.presenter;
                    userTopicPresenter.fansCount += count;
                    this.presenter.view.setFansCount(this.presenter.fansCount);
                } else if (this.presenter.fansCount < 1) {
                    this.presenter.fansCount = count;
                    this.presenter.view.setFansCount(count);
                }
            }
        }
    }
}
