/*
 * Makes ProgressDialog's initViews run exactly once after inflation ends, for instances built in
 * code or inflated from XML. Construction ties the instance to a private OnViewChangedNotifier.
 * The first onFinishInflate triggers it, and onViewChanged calls initViews (loading animation,
 * then translucent background). Only after that does the superclass's onFinishInflate run.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that builds the progress animation into itself once the view is finished.
 */
public final class ProgressDialog_
    extends ProgressDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notifier so that later onFinishInflate calls skip initViews.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ProgressDialog_(Context context) {
        super(context);
        registerNotifier();
    }

    public ProgressDialog_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    /**
     * Calls onFinishInflate by hand because no inflater does so for a view constructed directly.
     */
    public static ProgressDialog build(Context context) {
        ProgressDialog_ instance = new ProgressDialog_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ProgressDialog build(Context context, AttributeSet attrs) {
        ProgressDialog_ instance = new ProgressDialog_(context, attrs);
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
        // The static register call attaches to the current notifier, so this instance's notifier
        // is made current just for that call and the earlier one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }
}
