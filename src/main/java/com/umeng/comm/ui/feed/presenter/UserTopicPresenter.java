/*
 * Presenter for a user's profile screen. onCreate registers one broadcast receiver, then starts
 * loads of the user's followed topics, the three counts from the local database, the server
 * profile and the local follow state. Each load reports to its own callback, which writes back
 * into the package-private fields and the view. feedCount, fansCount and followCount are shared by
 * the count callbacks, UserInfoCallback and UserActionReceiver. onDestroy must run to unregister
 * the receiver.
 */
package com.umeng.comm.ui.feed.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import com.umeng.comm.core.ImageFetcher;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.CodeCallback;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.ImageFetcherFactory;
import com.umeng.comm.ui.feed.BasePresenter;
import com.umeng.comm.ui.utils.CommBroadcasts;
import com.umeng.comm.ui.views.UserInfoView;

import java.util.ArrayList;
import java.util.List;

public class UserTopicPresenter implements BasePresenter {
    /**
     * Fetcher from ImageFetcherFactory that serves the profile, follow and unfollow requests here.
     */
    private ImageFetcher dataSource;
    /**
     * Count fields are package-private so the callbacks and the receiver can update them. A value
     * of 0 is read as "not loaded" by the database count callbacks and by the two isZero checks.
     */
    int feedCount;
    int fansCount;
    int followCount;
    Activity activity;
    /**
     * Topics followed by this user, filled by UserTopicsCallback and kept current by
     * UserActionReceiver.
     */
    List<Topic> topics = new ArrayList();
    UserInfoView view;
    CommUser user;
    /**
     * A single receiver instance, registered for topic, user and count events in onCreate and
     * unregistered with the same reference in onDestroy.
     */
    private CommBroadcasts.EventReceiver receiver = new UserActionReceiver(this);

    public UserTopicPresenter(Activity activity, UserInfoView view, CommUser user) {
        this.activity = activity;
        this.view = view;
        this.user = user;
        this.dataSource = ImageFetcherFactory.getFetcher(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Receivers are registered before the loads start. The database and server results can
        // then arrive in any order, and the count callbacks fill only counts still at zero.
        this.registerReceivers();
        this.loadFollowers();
        this.loadCounts();
        this.loadUserInfo();
        this.registerFollowListener();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        CommBroadcasts.unregisterReceiver((Context) this.activity, (BroadcastReceiver) this.receiver);
    }

    public void loadFollowers() {
        // The followed topics of this.user are read from the local topic table, so user must be
        // non-null before onCreate.
        DatabaseAPI.getInstance().getTopicDBAPI().loadFollowedTopics(this.user.id, new UserTopicsCallback(this));
    }

    private void registerReceivers() {
        CommBroadcasts.registerTopicReceiver(this.activity, this.receiver);
        CommBroadcasts.registerUserReceiver(this.activity, this.receiver);
        CommBroadcasts.registerCountReceiver(this.activity, this.receiver);
    }

    /**
     * The argument is not used: each call lowers feedCount by one and does not redraw the view.
     */
    public void onCountChanged(int count) {
        --this.feedCount;
    }

    private void loadCounts() {
        DatabaseAPI.getInstance().getFansDBAPI().queryFansCount(this.user.id, new FansCountCallback(this));
        DatabaseAPI.getInstance().getFollowDBAPI().queryFollowCount(this.user.id, new FollowCountCallback(this));
        DatabaseAPI.getInstance().getFeedDBAPI().queryFeedCount(this.user.id, new FeedCountCallback(this));
    }

    private void loadUserInfo() {
        this.dataSource.fetchUserProfile(this.user.id, new UserInfoCallback(this));
    }

    public void followUser(CodeCallback listener) {
        // FollowUserCallback updates the view, the local table and broadcasts, and then calls
        // listener with 0.
        this.dataSource.followUser(this.user, new FollowUserCallback(this, listener));
    }

    public void cancelFollowUser(CodeCallback listener) {
        this.dataSource.cancelFollowUser(this.user, new CancelFollowUserCallback(this, listener));
    }

    public void registerFollowListener() {
        DatabaseAPI.getInstance().getFollowDBAPI().queryFollowState(this.user.id, new FollowStateCallback(this));
    }

    public boolean isFollowCountZero() {
        // True both before any count arrives and when the loaded count really is 0.
        return this.followCount == 0;
    }

    public boolean isFansCountZero() {
        return this.fansCount == 0;
    }
}
