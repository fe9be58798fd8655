/*
 * Hosts the likes tab and the downloads tab in a ViewPager, with a toolbar "more" button that
 * drives a delete flow through four states. The status moves READ, then PENDING while selecting,
 * then RUNNING while deleting with a loading animation, then FINISHED, which falls straight back
 * to READ. Clicks post StatusEvents instead of calling setStatus directly. This fragment applies
 * them in onEvent while resumed, and the child tabs receive the same events. The selected images
 * live in ImageManager, and destroying the view clears them.
 */
package com.norvania.androidwallpaper.fragments.user.wallpaper;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.Status;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_wallpager_pager_container)
public class WallpagerPagerContainerFragment extends BaseFragment {

    @ViewById(R.id.indicator)
    PagerSlidingTabStrip tabStrip;
    @ViewById(R.id.pager)
    ViewPager pager;
    @ViewById(R.id.toolbar_more)
    ImageView moreButton;
    @ViewById(R.id.toolbar_icon)
    ImageView iconButton;
    @ViewById(R.id.baffle)
    View baffle;

    private ManagedFragmentPagerAdapter pagerAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only between onResume and onPause, so status events posted while paused are
        // not applied here.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        EventBusHelper.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Drops any selection left when the pager's view goes away.
        ImageManager.getInstance().clear();
        super.onDestroyView();
    }

    @AfterViews
    void setupPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new ManagedFragmentPagerAdapter(getActivity(), getChildFragmentManager());

        pagerAdapter.addFragment(LikeWallpagerFragment_.builder().create());
        pagerAdapter.addFragment(DownloadWallpagerFragment_.createReloadListener().createFragment());

        pager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(pager);
        // The more button stays hidden until the likes tab calls showMore.
        hideMore();
        // The status starts as null, so READ passes the change check and sets the initial icons.
        setStatus(Status.READ);
    }

    @Click(R.id.toolbar_icon)
    @Override
    protected void onBackClick(View v) {
        // While selecting, the back icon cancels the selection by posting READ instead of leaving
        // the screen.
        if (status == Status.PENDING) {
            EventBusHelper.post(new StatusEvent(Status.READ));
        } else {
            super.onBackClick(v);
        }
    }

    @Click(R.id.toolbar_more)
    void onMoreClick(View v) {
        // READ moves to PENDING. In PENDING, an empty selection reposts PENDING, so the visible
        // tab handles it again. A non-empty selection moves to RUNNING and hides the button until
        // a tab shows it again.
        if (status == Status.READ) {
            EventBusHelper.post(new StatusEvent(Status.PENDING));
        } else if (status == Status.PENDING) {
            if (ImageManager.getInstance().isEmpty()) {
                EventBusHelper.post(new StatusEvent(Status.PENDING));
            }  else {
                EventBusHelper.post(new StatusEvent(Status.RUNNING));
                hideMore();
            }
        }
    }

    private boolean pendingFlag;

    void showMore() {
        moreButton.setVisibility(View.VISIBLE);
    }

    void hideMore() {
        // INVISIBLE rather than GONE keeps the toolbar layout stable.
        moreButton.setVisibility(View.INVISIBLE);
    }

    protected void showLoading() {
        // Shows the baffle view and swaps in the loading drawable. The animation starts only if
        // the drawable is an AnimationDrawable.
        baffle.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.loading_anim);
        Drawable drawable = moreButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }

    protected void hideLoading() {
        baffle.setVisibility(View.GONE);
        // Only the animation stops here; the READ branch that follows restores the delete icon.
        Drawable drawable = moreButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
        }
    }

    private Status status;

    public void setStatus(Status status) {
        // Null values and repeats are ignored, so posting the same status twice does not redo the
        // icon setup.
        if (status != null && this.status != status) {
            this.status = status;
            switch (this.status) {
                case READ:
                    moreButton.setImageResource(R.drawable.deleter);
                    iconButton.setImageResource(R.drawable.toolbar_back);
                    break;
                case PENDING:
                    moreButton.setImageResource(R.drawable.tool_icon_sure);
                    iconButton.setImageResource(R.drawable.tool_icon_del);
                    break;
                case RUNNING:
                    showLoading();
                    break;
                case FINISHED:
                    hideLoading();
                    // FINISHED hides the loading state and then becomes READ at once, so the
                    // status never rests at FINISHED.
                    setStatus(Status.READ);
                    break;
            }
        }
    }

    public void onEvent(StatusEvent event) {
        if (event != null && event.status != null) {
            setStatus(event.status);
        }
    }

    /**
     * Bus event carrying the new state. It is shared by this container and its tabs.
     */
    static class StatusEvent implements EventBusHelper.BusEvent {
        Status status;
        StatusEvent(Status status) {
            this.status = status;
        }
    }

    /**
     * Marker event with no fields, posted when a tab reports that its data changed.
     */
    static class ResetEvent implements EventBusHelper.BusEvent {

    }
}
