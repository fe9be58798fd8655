/*
 * FragmentPagerAdapter over fragments added in order through addFragment, with each page's item id
 * equal to its position. A page title comes from the fragment when it implements
 * PageTitleProvider. The count passed to it is read from PagerSizeManager for a ColumnPageFragment
 * and is 0 for any other provider.
 */
package com.norvania.androidwallpaper.views.lists;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvania.androidwallpaper.managers.PagerSizeManager;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<Fragment> fragments;


    public FragmentListPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        this.context = context;
        fragments = new ArrayList<>();
    }

    /**
     * The base adapter tags its cached fragments by this id. A position therefore keeps whichever
     * fragment was first attached under it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addFragment(Fragment f) {
        fragments.add(f);
    }


    /**
     * Fragments that do not provide titles fall back to the base adapter's title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = this.getItem(position);
        if (fragment == null || !(fragment instanceof ManagedFragmentPagerAdapter.PageTitleProvider)) {
            return super.getPageTitle(position);
        }

        int count;
        if (fragment instanceof ManagedFragmentPagerAdapter.ColumnPageFragment) {
            count = PagerSizeManager.getInstance().getSize(context, ((ManagedFragmentPagerAdapter.ColumnPageFragment) fragment).getPagerColumn());
        } else {
            count = 0;
        }
        ManagedFragmentPagerAdapter.PageTitleProvider provider = (ManagedFragmentPagerAdapter.PageTitleProvider) fragment;
        return provider.getTitle(context, count);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
