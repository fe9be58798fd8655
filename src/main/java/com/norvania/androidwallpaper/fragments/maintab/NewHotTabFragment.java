/*
 * New-and-hot tab: the toolbar title plus a pager with two child fragments, newest and hottest.
 * Each child gets an "order" argument, 1 and 2, and the tab strip follows the pager. The user icon
 * pushes the user center fragment onto the activity's back stack.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.maintab.card.HotestFragment_;
import com.norvania.androidwallpaper.fragments.maintab.card.NewestFragment_;
import com.norvania.androidwallpaper.fragments.user.UserCenterFragment_;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 首页-最新最热-tab
 */
@EFragment(R.layout.fragment_channel_newhot)
public class NewHotTabFragment extends BaseFragment {
    @ViewById(R.id.indicator)
    PagerSlidingTabStrip tabStrip;
    @ViewById(R.id.pager)
    ViewPager pager;

    private ManagedFragmentPagerAdapter tabAdapter;
    /**
     * These values are passed as the "order" argument to the newest and hottest pages.
     */
    private final int newestTabOrder = 1;
    private final int hotestTabOrder = 2;

    @AfterViews
    void setupTabs() {
        toolbarTitle.setText(R.string.new_hot);
        // The pager adapter gets the child fragment manager, so the two pages belong to this
        // fragment and not to the activity.
        tabAdapter = new ManagedFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        // Pages are added in order, so newest is at index 0 and hottest at index 1.
        tabAdapter.addFragment(((NewestFragment_.Builder) NewestFragment_.createReloadListener().arg("order", newestTabOrder)).create());
        tabAdapter.addFragment(((HotestFragment_.Builder) HotestFragment_.createReloadListener().arg("order", hotestTabOrder)).create());
        pager.setAdapter(tabAdapter);

        // The strip is bound to the pager after the pager has its adapter.
        tabStrip.setViewPager(pager);
    }

    @Click(R.id.icon_user)
    void onUserIconClick() {
        BaseFragment fragment = new UserCenterFragment_();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // The new fragment is added above the current content of R.id.container, which is not
        // removed, with slide animations on enter and on pop exit.
        ft.setCustomAnimations(R.anim.slide_right_in, 0, 0, R.anim.slide_right_out);
        ft.add(R.id.container, fragment, fragment.getClass().getName());
        // The back-stack name joins the current time in milliseconds with this fragment's hash
        // code, and the same name is stored on the new fragment.
        fragment.stackName = "" + System.currentTimeMillis() + hashCode();
        ft.addToBackStack(fragment.stackName);
        // commitAllowingStateLoss lets the commit go through after the activity has saved its
        // state, at the risk of the transaction being lost on restore.
        ft.commitAllowingStateLoss();
    }
}
