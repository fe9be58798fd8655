/*
 * Shows the signed-in user's profile card and three counters, and sends taps on the user center
 * entries to other pages. Counts come from PagerSizeManager and the profile from
 * CommunityManager's current user through updateUserInfo. That method runs once the views are
 * bound and again on profile or user update events, while the three count events each overwrite
 * one label without re-reading the manager. The fragment registers with the event helper in
 * onCreate and unregisters in onDestroy, so the onEvent handlers serve only between those two
 * calls. Account pages first pass through ensureLogin and are pushed from its callback; settings,
 * feedback, theme and recommend entries open with no login step.
 */
package com.norvania.androidwallpaper.fragments.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.RecommendActivity_;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.setting.AutomaticWallpaperFragment_;
import com.norvania.androidwallpaper.fragments.setting.FeedbackFragment_;
import com.norvania.androidwallpaper.fragments.setting.MoreSetFragment_;
import com.norvania.androidwallpaper.fragments.user.account.PersonalDetailFragment;
import com.norvania.androidwallpaper.fragments.user.account.PersonalDetailFragment_;
import com.norvania.androidwallpaper.fragments.user.album.AlbumPagerContainerFragment_;
import com.norvania.androidwallpaper.fragments.user.message.MessageFragment_;
import com.norvania.androidwallpaper.fragments.user.message.MessagePagerContainerFragment_;
import com.norvania.androidwallpaper.fragments.user.wallpaper.WallpagerPagerContainerFragment_;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.nd.hilauncherdev.ui.ThemeMainActivity;
import com.umeng.comm.core.beans.CommUser;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_center)
public class UserCenterFragment extends BaseFragment {
    @ViewById(R.id.user_icon)
    ImageView userIcon;
    @ViewById(R.id.user_brief)
    TextView userBrief;
    @ViewById(R.id.likes_count)
    TextView likesCount;
    @ViewById(R.id.attention_count)
    TextView attentionCount;
    @ViewById(R.id.fans_count)
    TextView fansCount;
    @ViewById(R.id.user_unlogin)
    View userUnlogin;
    @ViewById(R.id.user)
    View user;
    /**
     * Whether this row and myAppRecommend are shown is decided from AppPrefs each time the view is
     * bound.
     */
    @ViewById(R.id.my_theme)
    View myTheme;
    @ViewById(R.id.my_app_recommend)
    View myAppRecommend;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than when the view is made keeps the fragment subscribed across
        // view recreation; onDestroy holds the matching unregister.
        EventBusHelper.register(this);
    }

    /**
     * Runs after the view fields are bound, and again every time the view is recreated, so the
     * AppPrefs flags are re-read on each view creation.
     */
    @AfterViews
    void createReloadListener() {
        // INVISIBLE keeps the theme row's space in the layout when it is hidden, while GONE on the
        // next line collapses the recommend row entirely.
        myTheme.setVisibility(AppPrefs.isTheme(getContext()) ? View.VISIBLE : View.INVISIBLE);
        myAppRecommend.setVisibility(AppPrefs.isAppRecommend(getContext()) ? View.VISIBLE : View.GONE);

        updateUserInfo();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Both profile and user updates rebuild the whole card, counts included.
     */
    public void onEvent(PersonalDetailFragment.ProfileUpdatedEvent event) {
        updateUserInfo();
    }

    public void onEvent(CommunityManager.UserUpdateEvent evnet) {
       updateUserInfo();
    }

    public void onEvent(CommunityManager.FollowChangedEvent event) {
        // No update needed for this event.
    }

    @Click(R.id.user_about)
    void onUserClick(View view) {
        // When logged out, only the login runs and no detail page is opened.
        if (CommunityManager.getInstance().isLoggedIn(view.getContext())) {
            // A logged-in user goes straight to the detail page with no ensureLogin round trip.
            PersonalDetailFragment_.builder().create().pushFragment(view.getContext());
        } else {
            CommunityManager.getInstance().ensureLogin(view.getContext(), (CommunityManager.LoginCallback) null);
        }
    }

    /**
     * Re-reads all three counts, then picks which block to show by whether a current user with a
     * non-empty id exists, so a user object with an empty id is treated as logged out. Example:
     * getCurrentUser() returning a CommUser whose id is "" shows user_unlogin and hides the user
     * block.
     */
    private void updateUserInfo() {
        PagerSizeManager manager = PagerSizeManager.getInstance();
        // Each label shows whatever the manager reports for its column, given the hosting
        // activity, turned into text with String.valueOf.
        attentionCount.setText(String.valueOf(manager.getPagerSize(getActivity(), PagerSizeManager.PagerColumn.ATTENTION)));
        likesCount.setText(String.valueOf(manager.getPagerSize(getActivity(), PagerSizeManager.PagerColumn.ALBUM_LIKE)));
        fansCount.setText(String.valueOf(manager.getPagerSize(getActivity(), PagerSizeManager.PagerColumn.FANS)));
        CommUser user = CommunityManager.getInstance().getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.id)) {
            userUnlogin.setVisibility(View.INVISIBLE);
            // The local variable user shadows the field, so this. is needed to reach the view.
            this.user.setVisibility(View.VISIBLE);
            ImageLoader.loadCircleAvatar(user.iconUrl, userIcon);
            userBrief.setText(user.name);
        } else {
            // This branch hides the user block without clearing the avatar or name, so earlier
            // values stay in the hidden views.
            userUnlogin.setVisibility(View.VISIBLE);
            this.user.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Count events write the event's count straight to one label; the next updateUserInfo call
     * replaces all three with the manager's values again.
     */
    public void onEvent(CommunityManager.FansCountEvent fansCountEvent) {
        fansCount.setText(String.valueOf(fansCountEvent.count));
    }

    public void onEvent(CommunityManager.LikeCountEvent likeCountEvent) {
        likesCount.setText(String.valueOf(likeCountEvent.count));
    }

    public void onEvent(CommunityManager.FollowCountEvent followCountEvent) {
        attentionCount.setText(String.valueOf(followCountEvent.count));
    }

    @Click(R.id.likes)
    void onLikesClick(View view) {
        // The page is pushed with the context handed to the callback, not the clicked view's
        // context.
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                // The three counter handlers differ only in the view id passed under
                // MESSAGE_CONTAINER_POSITION: R.id.likes here, R.id.attention and R.id.fans below,
                // so the pushed container gets the tapped row's id.
                MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder builder = (MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder) MessagePagerContainerFragment_
                        .newBuilder().arg("MESSAGE_CONTAINER_POSITION", R.id.likes);
                builder.createFragment().pushFragment(context);
            }
        });
    }

    @Click(R.id.attention)
    void onAttentionClick(View view) {
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder builder = (MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder) MessagePagerContainerFragment_
                        .newBuilder().arg("MESSAGE_CONTAINER_POSITION", R.id.attention);
                builder.createFragment().pushFragment(context);
            }
        });
    }

    @Click(R.id.fans)
    void onFansClick(View view) {
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder builder = (MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder) MessagePagerContainerFragment_
                        .newBuilder().arg("MESSAGE_CONTAINER_POSITION", R.id.fans);
                builder.createFragment().pushFragment(context);
            }
        });
    }


    @Click(R.id.my_message)
    void onMessageClick(View view) {
        // Like the counter rows, the message, album and wallpaper pages open only from the login
        // callback.
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                MessageFragment_.newBuilder().createFragment().pushFragment(context);
            }
        });
    }

    @Click(R.id.my_album)
    void onAlbumClick(View view) {
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                AlbumPagerContainerFragment_.createPageChangeListener().buildFragment().pushFragment(context);
            }
        });
    }

    @Click(R.id.my_wallpager)
    void onWallpaperClick(View view) {
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                WallpagerPagerContainerFragment_.builder().create().pushFragment(context);
            }
        });
    }

    @Click(R.id.feedback_rl)
    void onFeedbackClick(View view) {
        // Feedback and more settings are added with the slide-right animations through
        // addFragmentWithAnim instead of pushFragment.
        addFragmentWithAnim(FeedbackFragment_.builder().build(), R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Click(R.id.my_change_wallpager)
    void onChangeWallpaperClick(View view) {
        // Opens without any login check, unlike the account pages above.
        AutomaticWallpaperFragment_.builder().build().pushFragment(view.getContext());
    }

    @Click(R.id.my_theme)
    void onMyThemeClick(View view) {
        // Starts the theme activity with the tapped view's context; no login is required.
        Context context = view.getContext();
        Intent intent = new Intent(context, ThemeMainActivity.class);
        context.startActivity(intent);
    }

    @Click(R.id.my_app_recommend)
    void onAppRecommendClick(View view) {
        // The recommend activity is started through its builder with this fragment as the starting
        // point.
        RecommendActivity_.builder((Fragment) this).start();
    }

    @Click(R.id.more_setting)
    void onMoreSettingClick(View view) {
        addFragmentWithAnim(MoreSetFragment_.builder().createFragment(), R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
