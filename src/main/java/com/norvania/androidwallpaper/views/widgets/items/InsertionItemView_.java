/*
 * Subclass of InsertionItemView that inflates item_insertion into itself on the first
 * onFinishInflate, with build doing that step for views created in code. It binds no fields and
 * registers no view-change listener, so init_ only swaps its notifier in and back out. The ad
 * request starts in the base constructor, before this layout is inflated.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InsertionItemView_ extends InsertionItemView
        implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean loaded_ = false;

    public InsertionItemView_(Context context) {
        super(context);
        init_();
    }

    public InsertionItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InsertionItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag means repeated onFinishInflate calls add item_insertion only once.
        if (!loaded_) {
            loaded_ = true;
            inflate(getContext(), R.layout.item_insertion, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The three build overloads match the three constructors. Each calls onFinishInflate so the
     * layout is present on the returned view.
     */
    public static InsertionItemView build(Context context) {
        InsertionItemView_ pure_ = new InsertionItemView_(context);
        pure_.onFinishInflate();
        return pure_;
    }

    public static InsertionItemView build(Context context, AttributeSet attrs) {
        InsertionItemView_ pure_ = new InsertionItemView_(context, attrs);
        pure_.onFinishInflate();
        return pure_;
    }

    public static InsertionItemView build(Context context, AttributeSet attrs, int defStyle) {
        InsertionItemView_ pure_ = new InsertionItemView_(context, attrs, defStyle);
        pure_.onFinishInflate();
        return pure_;
    }
}
