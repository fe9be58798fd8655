/*
 * Runs LoadingView's initViews once the view has finished inflating, whether it came from a layout
 * file or from build. Each constructor registers the instance as a listener on its own
 * OnViewChangedNotifier. The first onFinishInflate fires that notifier, which calls onViewChanged
 * and so initViews, before the superclass handler runs.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that builds the loading animation into itself once the view is finished.
 */
public final class LoadingView_
    extends LoadingView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a later call to the method does not run initViews a
     * second time.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LoadingView_(Context context) {
        super(context);
        registerNotifier();
    }

    public LoadingView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    /**
     * A view created in code never gets onFinishInflate from the framework, so build calls it to
     * run initViews before returning.
     */
    public static LoadingView build(Context context) {
        LoadingView_ instance = new LoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static LoadingView build(Context context, AttributeSet attrs) {
        LoadingView_ instance = new LoadingView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Runs once, whether reached via build() or framework inflation.
        if (!hasInflated) {
            hasInflated = true;
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this one is made
        // current for the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }
}
