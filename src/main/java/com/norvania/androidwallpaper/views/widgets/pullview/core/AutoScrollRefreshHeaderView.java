/*
 * Refresh header that grows from a fixed height to the height of a scrolling image and then starts
 * the image scrolling. expandHeader animates the view's layout height over 400 ms and, when the
 * animation ends, shows the image and starts it. hideHeader snaps the height back, stops scrolling
 * and hides the image after an 800 ms delay on the UI thread. Both read and write the view's
 * layout params, so the view must already have them from a parent.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.ScrollingImageView;
import com.nineoldandroids.animation.ValueAnimator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_refresh_auto_scroll_header)
public class AutoScrollRefreshHeaderView extends FrameLayout {

    @ViewById(R.id.scroll_image)
    ScrollingImageView scrollImage;

    /**
     * Default height in pixels, read from a dimension resource once views are bound; it is both
     * the collapsed height and the animation's start value.
     */
    private int headerHeight;

    private ValueAnimator animator;

    public AutoScrollRefreshHeaderView(Context context) {
        super(context);
    }

    public AutoScrollRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void initHeaderHeight() {
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height);
    }

    /**
     * The annotation defers this body by 800 ms on the UI thread, so the header keeps its current
     * size for that long before returning to headerHeight.
     */
    @UiThread(delay = 800)
    void resetHeader() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = headerHeight;
        setLayoutParams(layoutParams);
        scrollImage.stopScrolling();
        scrollImage.setVisibility(View.INVISIBLE);
    }

    public void expandHeader() {
        // Uses the measured height, so the image must already have been measured. For example,
        // with a 200 px header and a 600 px image, the height moves from 200 to 600 over 400 ms.
        int maxHeight = scrollImage.getMeasuredHeight();
        // Animate the header height from its default to the full image height
        animator = ValueAnimator.ofInt(new int[]{headerHeight, maxHeight});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int k = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = k;
                setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // The image appears and scrolls only after the height animation ends, so it stays
                // hidden while the header is still growing.
                scrollImage.setVisibility(View.VISIBLE);
                scrollImage.startScrolling();
            }
        });
        animator.setDuration(400);
        animator.start();
    }

    /**
     * Collapsing goes through the delayed resetHeader, so it takes effect 800 ms after this call.
     */
    public void hideHeader() {
        resetHeader();
    }
}
