/*
 * Hosts a tab strip over a view pager with two pages, a following list and a fans list, and hands
 * each page this fragment's own arguments so both show the same user. initPager runs once the
 * views are bound, and it pops the fragment when no user is passed. While resumed, the fragment
 * listens on the event bus for RefreshEvent and redraws the tab labels.
 */
package com.norvania.androidwallpaper.fragments.user.others;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.FragmentListPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_others_about_pager_container)
public class OthersAboutPagerContainerFragment extends BaseFragment {

    @ViewById(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @ViewById(R.id.pager)
    ViewPager pager;
    private FragmentListPagerAdapter pagerAdapter;

    @AfterViews
    void initPager() {
        Bundle arguments = getArguments();
        // Both pages read the user from these same arguments, so without USER_KEY the fragment
        // shows a toast and removes itself before any page is built.
        if (arguments == null || !arguments.containsKey(BundleKeys.USER_KEY)) {
            ToastUtils.getInstance().showToast("ID is null");
            popSelf();
            return;
        }
        pagerAdapter = new FragmentListPagerAdapter(getActivity(), getChildFragmentManager());
        pagerAdapter.addFragment(((OthersAttentionFragment_.FragmentBuilder_) OthersAttentionFragment_.builder().arg(getArguments())).createFragment());
        pagerAdapter.addFragment(((OthersFansFragment_.OthersFansFragmentBuilder) OthersFansFragment_.builder().arg(getArguments())).createFragment());

        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts from onResume to onPause, so RefreshEvent posts made while the
        // fragment is paused do not reach it.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        EventBusHelper.unregister(this);
        super.onPause();
    }

    /**
     * Posted by the album page's notifyDataChanged; only the tab strip is redrawn, and the pages
     * keep their data.
     */
    public void onEvent(RefreshEvent message) {
        indicator.notifyDataSetChanged();
    }

    static class RefreshEvent implements EventBusHelper.BusEvent {

    }

}
