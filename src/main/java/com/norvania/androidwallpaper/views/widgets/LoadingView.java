/*
 * A FrameLayout cover that initViews builds with a background colour and a centred ImageView
 * showing the loading animation. attachTo places it over a parent and detach removes it. The
 * animation starts each time the view is attached to a window.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;

/**
 * Full-size loading cover with the loading animation in its centre; it takes the touches of the
 * content under it.
 */
@EViewGroup
public class LoadingView extends FrameLayout {

    /**
     * Created in initViews; onAttachedToWindow relies on it already being set.
     */
    ImageView loadingImage;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    void initViews() {
        setBackgroundResource(R.color.main_bg);
        // Clickable, so taps stop here and never reach the content below.
        setClickable(true);
        loadingImage = new ImageView(getContext());
        loadingImage.setImageResource(R.drawable.loading_anim);
        addView(loadingImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Background colour resource, for example R.color.translucent.
     */
    public void setBackground(int colorRes) {
        setBackgroundResource(colorRes);
    }

    /**
     * Adds this view over the whole parent, moving it from any other parent first; in a
     * LinearLayout it goes first. A null parent does nothing.
     */
    public void attachTo(ViewGroup parent) {
        // If the view is already in this parent there is nothing to do; detaching would only add
        // it back.
        if (parent == null || getParent() == parent) {
            return;
        }
        // A view can have only one parent, and addView throws if it still has one.
        detach();
        // In other layouts, index -1 appends the view, so it is added last and drawn after its
        // siblings.
        parent.addView(this, parent instanceof LinearLayout ? 0 : -1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = loadingImage.getDrawable();
        // Only an AnimationDrawable is started; any other drawable is shown as a still image.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void detach() {
        // Removing the view also detaches it from the window, so attaching it again restarts the
        // animation in onAttachedToWindow.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
