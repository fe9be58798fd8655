/*
 * Subclass that inflates the load-more layout, binds loadingImage and then starts its animation.
 * Constructors register the instance with a private notifier, and onFinishInflate inflates once
 * and notifies. onViewChanged then binds the image before calling startLoadingAnimation, and the
 * build factories return views that are already inflated.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadMoreView_ extends LoadMoreView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a build call followed by the framework's own call does
     * not inflate the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public LoadMoreView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public LoadMoreView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public static LoadMoreView build(Context context) {
        LoadMoreView_ view = new LoadMoreView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_load_more, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Swaps in this instance's notifier so the static register call attaches this listener to
        // it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoadMoreView build(Context context, AttributeSet attrs) {
        LoadMoreView_ view = new LoadMoreView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingImage = (ImageView) hasViews.findViewById(R.id.img_load_more);
        // Runs only after the image is bound, because starting the animation reads its drawable.
        startLoadingAnimation();
    }
}
