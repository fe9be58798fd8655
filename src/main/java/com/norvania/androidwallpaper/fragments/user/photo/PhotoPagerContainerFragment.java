/*
 * Hosts a two-page ViewPager under a tab strip. After the views are bound, it fills a pager
 * adapter with an OnlineWallpaegrFragment_ and a LocalPhotoFolderFragment_, then links the pager
 * to the strip.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.support.v4.view.ViewPager;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_photo_pager_container)
public class PhotoPagerContainerFragment extends BaseFragment {

    @ViewById(R.id.indicator)
    PagerSlidingTabStrip tabStrip;
    @ViewById(R.id.pager)
    ViewPager pager;

    private ManagedFragmentPagerAdapter adapter;

    @AfterViews
    void createReloadListener() {
        // The child fragment manager is used because the pages live inside this fragment. Pages
        // are added in tab order, so OnlineWallpaegrFragment_ is index 0 and
        // LocalPhotoFolderFragment_ index 1.
        adapter = new ManagedFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        adapter.addFragment(OnlineWallpaegrFragment_.builder().create());
        adapter.addFragment(LocalPhotoFolderFragment_.builder().createFragment());

        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
    }
}
