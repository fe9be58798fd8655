/*
 * Shared base for the app's activities. It reports resume and pause to TCAgent, overlays loading,
 * full-page loading and error views onto the window, and routes back presses through the current
 * fragment before the fragment back stack. Each overlay is built once on first use, kept in a
 * field and reused. attachView decides where an overlay goes: over the whole decor view, or inside
 * or beside a view found by id. Fragments report themselves through onFragmentReady, and the last
 * one reported is asked first on every back press; subclasses react to the error view's reload
 * button by overriding onReloadClick.
 */
package com.norvania.androidwallpaper.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.FragmentCallback;
import com.norvania.androidwallpaper.views.LoadingPagerView;
import com.norvania.androidwallpaper.views.LoadingPagerView_;
import com.norvania.androidwallpaper.views.widgets.ErrorView;
import com.norvania.androidwallpaper.views.widgets.ErrorView_;
import com.norvania.androidwallpaper.views.widgets.LoadingView;
import com.norvania.androidwallpaper.views.widgets.LoadingView_;
import com.tendcloud.tenddata.TCAgent;

/**
 * <p>
 * 基本Activity
 * </p>
 */
public abstract class BaseActivity extends FragmentActivity implements FragmentCallback {

    /**
     * Starts the given activity class with an explicit intent and plays the left-push animation
     * pair; overridePendingTransition has to follow startActivity to apply to this transition.
     */
    public void startSlideActivity(Class activity) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /**
     * -1 means no target id, so the loading view covers the whole decor view.
     */
    protected void showLoading() {
        showLoadingAt(-1);
    }

    private LoadingView loadingView;
    /**
     * True from the moment showLoadingAt runs until hideLoading actually removes the view; it
     * stops a second show from adding the same view twice.
     */
    private boolean loadingShown;

    protected void showLoadingAt(int refId) {
        if (loadingShown) {
            return;
        }
        loadingShown = true;
        if (loadingView == null) {
            loadingView = LoadingView_.build(this);
        }
        attachView(refId, loadingView);
    }

    protected void hideLoading() {
        if (loadingView != null && loadingShown) {
            // The flag is cleared only when the view really has a parent to be removed from; a
            // detached view leaves loadingShown unchanged.
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            if (parent != null) {
                loadingShown = false;
                parent.removeView(loadingView);
            }
        }
    }

    LoadingPagerView loadingPagerView;

    public void showLoadingPager() {
        showPager(true);
    }

    /**
     * true shows the pager view's tool area and false hides it with GONE so it takes no space;
     * unlike the other overlays, this one is always attached to the decor view and never to a view
     * id.
     */
    public void showPager(boolean showToolPlace) {
        if (loadingPagerView == null) {
            loadingPagerView = LoadingPagerView_.build(this);
        }
        loadingPagerView.setToolPlaceVisibility(showToolPlace ? View.VISIBLE : View.GONE);
        loadingPagerView.attachTo((ViewGroup) getRootView());
    }

    public void hideLoadingPager() {
        if (loadingPagerView != null) {
            loadingPagerView.removeFromParent();
        }
    }

    private ErrorView errorView;

    protected void showError() {
        showErrorAt(-1);
    }

    /**
     * The reload listener is set only once, when the view is first built, so it stays in place
     * across later re-attachments.
     */
    protected void showErrorAt(int resId) {
        if (errorView == null) {
            errorView = ErrorView_.build(this);
            errorView.setReloadButtonClickListener(createReloadListener());
        }
        // isShown is false when the view or any ancestor is hidden or detached; in that case any
        // leftover parent is dropped first so addView does not receive a view that already has a
        // parent.
        if (!errorView.isShown()) {
            if (errorView.getParent() != null) {
                removeErrorView();
            }
            attachView(resId, errorView);
        }
    }

    /**
     * Removes the error view before calling the hook, so a subclass that shows the error again
     * during reload gets a fresh attachment.
     */
    private View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeErrorView();
                onReloadClick(v);
            }
        };
    }

    protected void onReloadClick(View v) {
        //提供给子类重写
    }

    protected void removeErrorView() {
        if (errorView != null) {
            ViewGroup parent = (ViewGroup) errorView.getParent();
            if (parent != null) {
                parent.removeView(errorView);
            }
        }
    }

    /**
     * Adds contentView at full size and reports whether a container was found. With resId -1 it is
     * appended to the decor view. If the id names a ViewGroup, the view is appended inside that
     * group. If the id names a plain view, it is added to that view's parent, at index 0 when the
     * parent is a LinearLayout so it comes first, otherwise at the end. An id that matches no view
     * adds nothing and returns false.
     */
    boolean attachView(int resId, View contentView) {
        ViewGroup container = null;
        int index = -1;
        if (getRootView() != null) {
            if (resId != -1) {
                View target = getRootView().findViewById(resId);
                container = target instanceof ViewGroup ? (ViewGroup) target : null;
                if (target != null) {
                    if (!(target instanceof ViewGroup)) {
                        container = (ViewGroup) target.getParent();
                        if (container instanceof LinearLayout) {
                            index = 0;
                        }
                    }
                }
            } else {
                container = (ViewGroup) getRootView();
            }
            if (container != null) {
                container.addView(contentView, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return container != null;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public View getRootView() {
        return getWindow().getDecorView();
    }

    /**
     * Last fragment reported through onFragmentReady; nothing in this class clears it.
     */
    private BaseFragment currentFragment;

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        this.currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // A fragment that reports the back press as handled stops it here; otherwise an empty back
        // stack lets the activity close and a non-empty one pops its top entry.
        if (currentFragment == null || !currentFragment.isBackHandled()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

}
