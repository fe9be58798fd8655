/*
 * Subclass of ErrorView that inflates R.layout.view_error into itself and sets reloadButton from
 * it. Each constructor registers the instance with its own OnViewChangedNotifier; onFinishInflate
 * inflates once and fires it, which calls onViewChanged. The three build methods match the three
 * constructors and run onFinishInflate themselves, since a view created with new is not inflated
 * by the framework.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorView_
    extends ErrorView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes repeated onFinishInflate calls skip the inflation.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ErrorView_(Context context) {
        super(context);
        registerNotifier();
    }

    public ErrorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    public ErrorView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }

    public static ErrorView build(Context context) {
        ErrorView_ instance = new ErrorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_error, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this view only with its own notifier by swapping it in as the current one and then
     * restoring the previous one.
     */
    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    public static ErrorView build(Context context, AttributeSet attrs) {
        ErrorView_ instance = new ErrorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ErrorView build(Context context, AttributeSet attrs, int defStyle) {
        ErrorView_ instance = new ErrorView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only binding; it is null if the layout has no btn_reload.
        reloadButton = ((Button) hasViews.findViewById(R.id.btn_reload));
    }
}
