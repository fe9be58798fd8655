/*
 * Hosts a two-page pager with a tab strip and drives a delete mode through a Status value. Status
 * changes travel as StatusEvent on the event bus, and while resumed this fragment applies them in
 * setStatus. setStatus swaps the toolbar icons, shows a loading animation for RUNNING and returns
 * to READ after FINISHED. The toolbar_more button moves READ to PENDING, and PENDING to RUNNING
 * only when AlbumManager holds a selection. Back in PENDING returns to READ instead of leaving,
 * and selecting any page other than the first posts READ.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.Status;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.managers.AlbumManager;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_album_pager_container)
public class AlbumPagerContainerFragment extends BaseFragment {

    @ViewById(R.id.indicator)
    PagerSlidingTabStrip tabStrip;
    @ViewById(R.id.pager)
    ViewPager pager;

    @ViewById(R.id.toolbar_more)
    ImageView moreButton;
    @ViewById(R.id.toolbar_icon)
    ImageView toolbarIcon;
    @ViewById(R.id.baffle)
    View baffleView;

    /**
     * Starts null, so the first setStatus(READ) in initViews passes the change check and sets the
     * icons.
     */
    private Status status;

    private ManagedFragmentPagerAdapter pagerAdapter;
    /**
     * Records that the button was hidden on purpose, so a switch back to page 0 does not reveal
     * it.
     */
    private boolean actionHidden;

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause, so status and reload events are applied
        // only between those two calls.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        EventBusHelper.unregister(this);
        super.onPause();
    }

    @AfterViews
    void initViews() {
        pagerAdapter = new ManagedFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        // Page 0 is the likes list and page 1 the creater list; the page listener treats only
        // position 0 as the page with the action button.
        pagerAdapter.addFragment(LikesAlbumFragment_.builder().buildFragment());
        pagerAdapter.addFragment(AlbumCreaterFragment_.createReloadListener().buildFragment());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(createPageChangeListener());
        tabStrip.setViewPager(pager);

        // The action button starts hidden with actionHidden set to true.
        hideMoreButton();
        setStatus(Status.READ);
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 1 posts READ and makes the button INVISIBLE; selecting
                // page 0 shows it only if actionHidden is false.
                boolean readStatus = position == 0;
                if (!readStatus) {
                    EventBusHelper.post(new StatusEvent(Status.READ));
                }
                moreButton.setVisibility(!readStatus || actionHidden ? View.INVISIBLE : View.VISIBLE);
            }
        };
    }

    @Click(R.id.toolbar_more)
    void onActionClick(View view) {
        // A PENDING click with an empty AlbumManager reposts PENDING, which setStatus ignores
        // because the status is unchanged; clicks in RUNNING or FINISHED do nothing.
        if (status == Status.READ) {
            EventBusHelper.post(new StatusEvent(Status.PENDING));
        } else if (status == Status.PENDING) {
            if (AlbumManager.getInstance().isEmpty()) {
                ToastUtils.getInstance().showToast("请选择要删除的专辑!");
                EventBusHelper.post(new StatusEvent(Status.PENDING));
            } else {
                EventBusHelper.post(new StatusEvent(Status.RUNNING));
                hideMoreButton();
            }
        }
    }

    @Override
    @Click(R.id.toolbar_icon)
    protected void onBackClick(View view) {
        // In PENDING, back cancels to READ instead of popping the fragment.
        if (status == Status.PENDING) {
            EventBusHelper.post(new StatusEvent(Status.READ));
        } else {
            super.onBackClick(view);
        }
    }

    void showMoreButton() {
        actionHidden = false;
        moreButton.setVisibility(View.VISIBLE);
    }

    void hideMoreButton() {
        actionHidden = true;
        moreButton.setVisibility(View.INVISIBLE);
    }

    public void setStatus(Status status) {
        // Null and repeated statuses are ignored, so posting the current status again changes
        // nothing.
        if (status != null && this.status != status) {
            this.status = status;
            switch (status) {
                case READ:
                    moreButton.setImageResource(R.drawable.deleter);
                    toolbarIcon.setImageResource(R.drawable.toolbar_back);
                    break;
                case PENDING:
                    moreButton.setImageResource(R.drawable.tool_icon_sure);
                    toolbarIcon.setImageResource(R.drawable.tool_icon_del);
                    break;
                case RUNNING:
                    startLoadingAnimation();
                    break;
                case FINISHED:
                    stopLoadingAnimation();
                    // The status is FINISHED at this point, so READ counts as a change and the
                    // READ icons are applied.
                    setStatus(Status.READ);
                    break;
                default:
                    break;
            }
        }
    }

    private void startLoadingAnimation() {
        moreButton.setImageResource(R.drawable.loading_anim);
        Drawable drawable = moreButton.getDrawable();
        // Guards the start call in case the resource does not resolve to an AnimationDrawable.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        baffleView.setVisibility(View.VISIBLE);
    }

    private void stopLoadingAnimation() {
        Drawable drawable = moreButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        baffleView.setVisibility(View.GONE);
    }

    public void onEvent(ReloadEvent event) {
        // Refreshes the tab titles whenever a ReloadEvent arrives.
        tabStrip.refreshTabs();
    }

    public void onEvent(StatusEvent event) {
        if (event != null && event.status != null) {
            setStatus(event.status);
        }
    }

    /**
     * Carries the target status; a null status is dropped in onEvent.
     */
    static class StatusEvent implements EventBusHelper.BusEvent {
        Status status;

        StatusEvent(Status status) {
            this.status = status;
        }
    }

    /**
     * Carries no data; receiving one only refreshes the tabs.
     */
    static class ReloadEvent implements EventBusHelper.BusEvent {
    }
}
