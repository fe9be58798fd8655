/*
 * Inflates view_loading_pager into this LinearLayout and calls start() on the scrolling image once
 * the child views are bound. It can also move itself between containers: attachTo detaches it from
 * any other parent and adds it full size, and removeFromParent detaches it.
 */
package com.norvania.androidwallpaper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.views.widgets.ScrollingImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_loading_pager)
public class LoadingPagerView extends LinearLayout {

    @ViewById(R.id.scroll_image)
    ScrollingImageView scrollImage;

    @ViewById(R.id.tool_placeholder)
    View toolPlaceholder;

    public LoadingPagerView(Context context) {
        super(context);
    }

    public LoadingPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Runs only after the child views have been bound, so scrollImage is non-null here; calling it
     * any earlier would dereference a null field.
     */
    @AfterViews
    public void initViews() {
        scrollImage.start();
    }

    public void setToolPlaceVisibility(int visibility) {
        toolPlaceholder.setVisibility(visibility);
    }

    public void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Returns early when AppUtils.equalsSafe reports the current parent equal to the target, so
     * re-attaching does not remove and re-add the view. A LinearLayout target gets index 0, which
     * puts this view before its existing children; any other ViewGroup gets -1, which appends it.
     * A null target only detaches the view.
     */
    public void attachTo(ViewGroup parent) {
        ViewGroup currentParent = (ViewGroup) getParent();
        if (currentParent != null) {
            if (AppUtils.equalsSafe(currentParent, parent)) return;
            currentParent.removeView(this);
        }
        int index = parent instanceof LinearLayout ? 0 : -1;
        if (parent != null) {
            parent.addView(this, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


}
