/*
 * Defers onLazyLoad until the views are bound and the page is visible to the user. Either event
 * may happen first, and each one calls tryLoad.
 */
package com.norvania.androidwallpaper.fragments;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment
public abstract class LazyPageFragment extends BaseFragment {

    private boolean viewsReady;
    /**
     * Starts true, so the load runs the first time both conditions hold.
     */
    private boolean loadPending = true;

    @AfterViews
    protected void createReloadListener() {
        this.viewsReady = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) tryLoad();
    }

    // Loads once per view lifetime, only after the views exist and the page is visible
    private void tryLoad() {
        if (viewsReady && getUserVisibleHint() && loadPending) {
            onLazyLoad();
            loadPending = false;
        }
    }

    @Override
    public void onDestroyView() {
        viewsReady = false;
        // Reset together with viewsReady, so a recreated view loads again.
        loadPending = true;
        super.onDestroyView();
    }

    protected abstract void onLazyLoad();
}
