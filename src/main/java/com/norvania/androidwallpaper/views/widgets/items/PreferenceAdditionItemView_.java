/*
 * Binds PreferenceAdditionItemView to item_preference_addition. Each constructor attaches the
 * instance as a listener to its own notifier. onFinishInflate then inflates the layout into this
 * view at most once and notifies, and onViewChanged resolves titleView.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferenceAdditionItemView_
    extends PreferenceAdditionItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation when the build factories and the framework both call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PreferenceAdditionItemView_(Context context) {
        super(context);
        init_();
    }

    public PreferenceAdditionItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use these factories when creating the view in code: they construct it and run
     * onFinishInflate, so titleView is set before returning.
     */
    public static PreferenceAdditionItemView buildFromContext(Context context) {
        PreferenceAdditionItemView_ instance = new PreferenceAdditionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_preference_addition, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Borrowing the static current-notifier slot is how the listener gets attached to this
     * instance's notifier. Restoring the old one leaves other views' registration unaffected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PreferenceAdditionItemView buildFromAttributes(Context context, AttributeSet attrs) {
        PreferenceAdditionItemView_ instance = new PreferenceAdditionItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.title));
    }

}
