/*
 * ListView with two features. For load more, it listens to its own scrolling and records in
 * onScroll whether the last item is visible. When scrolling comes to rest there, startLoading sets
 * loading, switches the footer to state 1 and calls the LoadMoreListener once, until stopLoading.
 * For the parallax header, once setParallaxImageView and setViewsBounds have set an image and its
 * height bounds, pulling down at the top stretches the image up to maxImageHeight. Scrolling up
 * shrinks it toward minImageHeight, and lifting the finger animates it back to minImageHeight.
 */
package com.norvania.androidwallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norvania.androidwallpaper.ui.helper.LoadMoreListener;
import com.norvania.androidwallpaper.view.pulltorefresh.footer.LoadingFooterView;

public class ParallaxScollListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * -1 marks bounds that have not been computed yet; setViewsBounds fills them only while
     * minImageHeight is still -1.
     */
    private int	                maxImageHeight	    = -1;
    private int	                minImageHeight	    = -1;
    private ImageView	          parallaxImage;
    private int	                defaultMinHeight	  = 0;
    private boolean	            footerAdded	        = false;
    private boolean	            loadMoreEnabled	    = true;
    /**
     * -1 means no touch position has been recorded; ACTION_MOVE seeds it when it is still -1.
     */
    float	                      lastTouchY	        = -1;
    private LoadMoreListener	  refreshListener;
    private LoadingFooterView	  footerView;
    private boolean	            loading;
    private boolean	            reachedBottom;

    public ParallaxScollListView(Context context) {
        super(context);
        init(context);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParallaxScollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
            footerView.setState(1);
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        }
    }

    /**
     * Registers itself through super.setOnScrollListener to receive its own scroll events; 400 px
     * is the fallback minimum image height. The footer is created here but only attached to the
     * list in setAdapter.
     */
    public void init(Context context) {
        super.setOnScrollListener(this);
        defaultMinHeight = 400;

        footerView = new LoadingFooterView(context);
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            footerView.setState(0);
        }
    }

    public void disablePullLoad() {
        loadMoreEnabled = false;
        hideFooterView();
    }

    public void hideFooterView() {
        footerView.hide();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Updated only while a listener is set and loading is enabled. Example: items 20 to 29
        // visible out of 30 gives 20 + 10 == 30, so reachedBottom is true; an empty list never
        // counts as at the bottom.
        if (refreshListener != null && loadMoreEnabled) {
            reachedBottom = (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) == totalItemCount);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // When the header's parent has scrolled above the top padding and the image is still above
        // its minimum, the image shrinks by the distance scrolled past, never below
        // minImageHeight, and the parent is put back at top 0. Example: with padding 0, parent top
        // at -30, height 500 and minimum 300, the height becomes 470.
        if (parallaxImage != null) {
            View parent = (View) parallaxImage.getParent();
            if (parent.getTop() < getPaddingTop() && parallaxImage.getHeight() > minImageHeight) {
                int halfMinuDetal = getPaddingTop() - parent.getTop();
                ViewGroup.LayoutParams params = parallaxImage.getLayoutParams();
                params.height = Math.max(parallaxImage.getHeight() - halfMinuDetal, minImageHeight);
                parent.layout(parent.getLeft(), 0, parent.getRight(), parent.getHeight());
                parallaxImage.requestLayout();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (reachedBottom && loadMoreEnabled) {
                startLoading();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parallaxImage != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (lastTouchY == -1) {
                        lastTouchY = event.getRawY();
                    }
                    // Only half of a downward finger movement is added, and only while the header
                    // sits at the top. Example: with height 300 and maximum 600, a 40 px drag
                    // gives 320, and any drag that would pass 600 stops at 600.
                    int justCurrentDetal = (int) (event.getRawY() - lastTouchY);
                    lastTouchY = event.getRawY();
                    View parent = (View) parallaxImage.getParent();
                    if (justCurrentDetal > 0 && parent.getTop() == getPaddingTop()
                            && parallaxImage.getHeight() <= maxImageHeight) {
                        parallaxImage.getLayoutParams().height = parallaxImage.getHeight() + (justCurrentDetal / 2) < maxImageHeight ? parallaxImage.getHeight()
                                + (justCurrentDetal / 2)
                                : maxImageHeight;
                        parallaxImage.requestLayout();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Runs whenever the height is at least minImageHeight, equal included,
                    // animating back over 300 ms. lastTouchY is then reset so the next gesture
                    // seeds it afresh.
                    if (minImageHeight - 1 < parallaxImage.getHeight()) {
                        HeightAnimation animation = new HeightAnimation(this, parallaxImage, minImageHeight);
                        animation.setDuration(300L);
                        parallaxImage.startAnimation(animation);
                    }
                    lastTouchY = -1;
                    break;
            }
        }
        // Always passes the event on, so normal list scrolling still happens.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is attached at most once: on the first setAdapter, and only if loading is
        // enabled at that moment. setPullLoadEnable(false) therefore has to come before the first
        // setAdapter to keep the footer out. Adding it before the adapter is set also matches
        // older ListView versions, which accepted footers only before setAdapter.
        if (!footerAdded) {
            footerAdded = true;
            if (loadMoreEnabled) {
                addFooterView(footerView);
            }
        }
        super.setAdapter(adapter);
    }

    public void setParallaxImageView(ImageView imageView) {
        parallaxImage = imageView;
        parallaxImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getViewTreeObserver().addOnGlobalLayoutListener(new ParallaxLayoutListener(this));
    }

    public void setPullLoadEnable(boolean b) {
        loadMoreEnabled = b;
    }

    public void setRefreshViewListener(LoadMoreListener viewListener) {
        refreshListener = viewListener;
    }

    /**
     * Runs once. Call it after the image has a drawable and has been laid out, because it reads
     * the drawable's intrinsic size and the view's size. Example: a 1080 × 720 drawable in an
     * image 540 wide gives realWidthScale 2.0, so maxImageHeight is 720 / 2 = 360, multiplied by
     * widthScale when that is above 1 (720 for widthScale 2). A view height of 0 or less makes the
     * minimum 400.
     */
    public void setViewsBounds(double widthScale) {
        if (minImageHeight == -1) {
            minImageHeight = parallaxImage.getHeight();
            if (minImageHeight <= 0) {
                minImageHeight = defaultMinHeight;
            }
            double realWidthScale = parallaxImage.getDrawable().getIntrinsicWidth() / (double) parallaxImage.getWidth();
            maxImageHeight = (int) (parallaxImage.getDrawable().getIntrinsicHeight() / realWidthScale * (widthScale > 1.0 ? widthScale : 1.0));
        }
    }
}
