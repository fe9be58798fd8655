/*
 * Shows another user's profile header above a tabbed pager of that user's wallpapers and albums.
 * initViews runs once the views are bound: it reads the user from the arguments, adds the two
 * pages, binds the header and refetches the profile to refresh that header. The user field is
 * shared state: it starts as the argument value, is replaced by the fetched profile, and is what
 * the follow button toggles. While resumed, the fragment listens on the event bus for
 * HomePagerEvent, which child pages post to get the tab titles redrawn.
 */
package com.norvania.androidwallpaper.fragments.user.others;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.community.UMResponCode;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.FragmentListPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.UserInfoResponse;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_others_home_pager_container)
public class OthersHomePagerContainerFragment extends BaseFragment {

    @ViewById(R.id.indicator) PagerSlidingTabStrip tabStrip;
    @ViewById(R.id.pager) ViewPager pager;
    @ViewById(R.id.user_icon) ImageView userIcon;
    @ViewById(R.id.user_brief) TextView userBrief;
    @ViewById(R.id.attention) TextView attentionCount;
    @ViewById(R.id.fans) TextView fansCount;
    @ViewById(R.id.focus) ImageView focusButton;

    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Replaced by the fetched profile when fetchUserProfile succeeds.
     */
    public CommUser user;

    @AfterViews
    void initViews() {
        Bundle bundle = getArguments();
        // Both pages get the same bundle, so they read the same user; the tabs follow the order of
        // the addFragment calls, wallpapers first and albums second.
        if (bundle != null && bundle.containsKey(BundleKeys.USER_KEY)) {
            user = bundle.getParcelable(BundleKeys.USER_KEY);
            pagerAdapter = new FragmentListPagerAdapter(getActivity(),
                    getChildFragmentManager());
            pagerAdapter.addFragment(((OthersWallpagerFragment_.OthersWallpagerFragmentBuilder)
                    OthersWallpagerFragment_.builder()
                    .arg(bundle))
                    .createFragment());
            pagerAdapter.addFragment(((OthersAlbumFragment_.FragmentBuilder_)
                    OthersAlbumFragment_.builder()
                    .arg(bundle))
                    .createFragment());
            pager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(pager);
            // The header shows the argument data at once, and fetchUserProfile may overwrite it
            // later.
            bindUser(user);
            fetchUserProfile();
        } else {
            // Without a user the pager stays without pages and the fragment pops itself.
            ToastUtils.getInstance().showToast("USER is null");
            popSelf();
        }
    }

    /**
     * Reloads the profile and binds it only on success; hideProgress runs either way.
     */
    void fetchUserProfile() {
        CommunityManager.getInstance().fetchTopicFeeds(user.id,
                new com.umeng.comm.core.callback.Callbacks.TypedCallback<UserInfoResponse>() {
                    @Override
                    public void onFinish() {
                        showProgress();
                    }

                    @Override
                    public void onSuccess(UserInfoResponse response) {
                        if (UMResponCode.isSuccess(response)) {
                            // The assignment also replaces the field, so later follow toggles act
                            // on the fetched profile.
                            bindUser(user = response.data);
                        }
                        hideProgress();
                    }
                });
    }

    /**
     * Fills the header from a non-null user; for example followCount 5 gives "5关注" and fansCount
     * 12 gives "粉丝12".
     */
    public void bindUser(CommUser user) {
        ImageLoader.loadCircleImage(user.iconUrl, userIcon);
        updateFocusState(user.isFollowed);
        userBrief.setText(user.name);
        attentionCount.setText(String.format("%d关注", user.followCount));
        fansCount.setText(String.format("粉丝%d", user.fansCount));
    }

    /**
     * Besides choosing the icon, stores the state as a Boolean tag so it can be read back from the
     * button.
     */
    private void updateFocusState(boolean isFollow) {
        focusButton.setImageResource(
                isFollow ? R.drawable.others_focused : R.drawable.others_focusing);
        focusButton.setTag(isFollow);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so a HomePagerEvent posted while paused is
        // not handled here.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        EventBusHelper.unregister(this);
        super.onPause();
    }

    @Click(R.id.user_about)
    protected void onAboutClicked(View view) {
        ((OthersAboutPagerContainerFragment_.FragmentBuilder_)
                OthersAboutPagerContainerFragment_.builder()
                .arg(getArguments()))
                .createFragment()
                .pushFragment(view.getContext());
    }

    @Click(R.id.focus)
    void onFocusClicked(final View view) {
        // Toggles following for the shown user. Only a follow result updates the button, and it
        // uses the user returned by the listener, not the field.
        CommunityManager.getInstance().toggleFollow(user,
                new CommunityManager.FollowListener() {
                    @Override
                    public void onFollowChanged(boolean networkSuccess, CommUser user,
                            boolean isFollow) {
                        if (isFollow) {
                            updateFocusState(user.isFollowed);
                        }
                    }
                });
    }

    private com.umeng.comm.core.callback.Callbacks.SimpleCallback<Response> createUnfollowCallback() {
        return new com.umeng.comm.core.callback.Callbacks.SimpleCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (UMResponCode.isSuccess(response)) {
                    updateFocusState(false);
                    ToastUtils.getInstance().showToast("取消关注");
                } else {
                    ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                }
            }
        };
    }

    private com.umeng.comm.core.callback.Callbacks.SimpleCallback<Response> createFollowCallback() {
        return new com.umeng.comm.core.callback.Callbacks.SimpleCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (UMResponCode.isSuccess(response)) {
                    updateFocusState(true);
                    ToastUtils.getInstance().showToast("关注成功");
                } else {
                    ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                }
            }
        };
    }

    /**
     * Event-bus handler for HomePagerEvent; redrawing the tab strip picks up titles that changed
     * in the pages, such as counts.
     */
    public void onEvent(HomePagerEvent event) {
        tabStrip.notifyDataSetChanged();
    }

    /**
     * A marker event with no data; it is package-private, so pages in this package can post it.
     */
    static class HomePagerEvent implements EventBusHelper.BusEvent {
    }
}
