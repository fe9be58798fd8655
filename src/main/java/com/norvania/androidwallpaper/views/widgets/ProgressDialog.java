/*
 * Extends the loading view so that, once the animation is built, the view also gets a translucent
 * background; ProgressDialog_ runs initViews after inflation.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.norvania.androidwallpaper.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

/**
 * Translucent cover with the loading animation in its centre, shown over a screen while an action
 * runs; it takes the touches of the content under it.
 */
@EViewGroup
public class ProgressDialog extends LoadingView {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initViews() {
        // Builds the loading animation before the background is set.
        super.initViews();
        setBackgroundResource(R.color.translucent);
    }
}
