/*
 * Footer view for load-more that starts its image's frame animation as soon as its views are
 * bound.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_load_more)
public class LoadMoreView extends RelativeLayout {

    @ViewById(R.id.img_load_more)
    ImageView loadingImage;

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The image's drawable has to be an AnimationDrawable, or the cast throws. The animation is
     * started once here and is not stopped anywhere in this class.
     */
    @AfterViews
    void startLoadingAnimation() {
        AnimationDrawable drawable = (AnimationDrawable)loadingImage.getDrawable();
        drawable.start();
    }

}
