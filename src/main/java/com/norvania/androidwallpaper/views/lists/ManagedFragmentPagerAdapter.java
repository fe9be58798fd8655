/*
 * PagerAdapter that keeps each fragment once it has been attached: pages leaving the window are
 * hidden and shown again on return, never detached or destroyed. Within an update, instantiateItem
 * and destroyItem queue show, add and hide operations on one shared transaction. finishUpdate
 * commits it, allowing state loss, and executes it at once. setPrimaryItem moves menu visibility
 * and the user-visible hint to the current page. saveState keeps nothing.
 */
package com.norvania.androidwallpaper.views.lists;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.managers.PagerSizeManager;

import java.util.ArrayList;

public class ManagedFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "FragmentPagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    /**
     * Created lazily by the first instantiateItem or destroyItem in a batch, and cleared in
     * finishUpdate.
     */
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurFragment = null;
    private Context context;
    private ArrayList<Fragment> fragments;


    public ManagedFragmentPagerAdapter(Context context, FragmentManager fm) {
        this.mFragmentManager = fm;
        this.context = context;
        fragments = new ArrayList<>();
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    /**
     * A fragment already registered under the page's tag is shown again; otherwise the listed
     * fragment is added under that tag. Every non-primary page starts with its menu and hint off,
     * so only setPrimaryItem turns them on.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // The item id is the position. For container id 7 and position 2, the tag is
        // "android:switcher:7:2".
        final long itemId = showLoadingById(position);

        // Do we already have this fragment?
        String name = makeFragmentTag(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.show(fragment);
        } else {
            fragment = showTranslucentLoadingById(position);
            mCurTransaction.add(container.getId(), fragment,
                    makeFragmentTag(container.getId(), itemId));
        }
        if (fragment != mCurFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    public long showLoadingById(int position) {
        return position;
    }

    /**
     * Only hides the fragment, so it keeps its view and state and instantiateItem finds it again
     * by tag.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.hide((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurFragment) {
            if (mCurFragment != null) {
                mCurFragment.setMenuVisibility(false);
                mCurFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurFragment = fragment;
        }
    }

    /**
     * Executing the commit right away puts newly added fragments' views in place before the pager
     * matches them through isViewFromObject.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    /**
     * A page matches when the view is the fragment's root view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Fragment showTranslucentLoadingById(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    private static String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void addFragment(Fragment f) {
        fragments.add(f);
    }

    /**
     * Fragments that are not title providers are titled by their class's simple name.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = showTranslucentLoadingById(position);
        if (fragment == null || !(fragment instanceof ManagedFragmentPagerAdapter.PageTitleProvider)) {
            return fragment.getClass().getSimpleName();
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

    public interface PageTitleProvider {
        String getTitle(Context context, int count);
    }


    /**
     * With the count format, a count of 5 and the text "Top" produce "5\nTop", which puts the
     * number on its own line above the text.
     */
    public interface ColumnPageFragment extends ManagedFragmentPagerAdapter.PageTitleProvider {
        String PAGE_TITLE_FORMAT = "%s";
        String PAGE_TITLE_FORMAT_WITH_COUNT = "%d\n%s";

        PagerSizeManager.PagerColumn getPagerColumn();

        void notifyDataChanged();
    }


    public interface Refreshable {
        void onRefresh();
    }
}
