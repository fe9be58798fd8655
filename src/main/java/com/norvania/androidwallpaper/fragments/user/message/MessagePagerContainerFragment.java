/*
 * Tab host for the likes, attention and fans lists. After the views are bound, initViews sets the
 * toolbar to the current user's name, fills a pager adapter with the three child fragments in that
 * order and links the tab strip. The starting tab is read from the arguments. While resumed, the
 * fragment listens on the event bus for count changes and refreshes the tab titles.
 */
package com.norvania.androidwallpaper.fragments.user.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_message_pager_container)
public class MessagePagerContainerFragment extends BaseFragment {

    @ViewById(R.id.pager)
    ViewPager viewPager;

    @ViewById(R.id.indicator)
    PagerSlidingTabStrip tabStrip;

    private ManagedFragmentPagerAdapter pagerAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so count events that arrive while the
        // fragment is paused do not update the titles.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        EventBusHelper.unregister(this);
        super.onPause();
    }

    @AfterViews
    void initViews() {
        toolbarTitle.setText(CommunityManager.getInstance().getCurrentUser().name);

        pagerAdapter = new ManagedFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        // Order matters: selectInitialTab maps attention to index 1 and fans to index 2, so any
        // reordering here must be repeated there.
        pagerAdapter.addFragment(LikesFragment_.newBuilder().createFragment());
        pagerAdapter.addFragment(AttentionFragment_.builder().buildFragment());
        pagerAdapter.addFragment(FansFragment_.newBuilder().createFragment());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        selectInitialTab(getArguments());
    }

    private void selectInitialTab(Bundle bundle) {
        // Missing arguments, an absent key (Bundle.getInt returns 0) or any other id leave the
        // first tab, likes, selected.
        int currentItem = 0;
        if (bundle != null) {
            // the argument holds a view id that picks the tab
            switch (bundle.getInt("MESSAGE_CONTAINER_POSITION")) {
                case R.id.attention:
                    currentItem = 1;
                    break;
                case R.id.fans:
                    currentItem = 2;
                    break;
            }
        }
        viewPager.setCurrentItem(currentItem);
    }

    public void onEvent(CommunityManager.FansCountEvent event) {
        // Fans, like and follow count events all trigger the same title refresh.
        tabStrip.updateTabTitle();
    }

    public void onEvent(CommunityManager.LikeCountEvent event) {
        tabStrip.updateTabTitle();
    }

    public void onEvent(CommunityManager.FollowCountEvent event) {
        tabStrip.updateTabTitle();
    }
}
