/*
 * Makes PreferenceRecommendedItemView usable by inflating item_preference_recommend into it and
 * resolving iconView and titleView by id. The constructor hooks the instance to a private
 * notifier; onFinishInflate inflates once and fires it, and onViewChanged receives the callback.
 * Both build factories trigger this immediately, while XML inflation relies on the framework
 * calling onFinishInflate.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferenceRecommendedItemView_
    extends PreferenceRecommendedItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * True after the first inflation; without it a second onFinishInflate would add a duplicate
     * set of children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PreferenceRecommendedItemView_(Context context) {
        super(context);
        init_();
    }

    public PreferenceRecommendedItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static PreferenceRecommendedItemView buildFromContext(Context context) {
        PreferenceRecommendedItemView_ instance = new PreferenceRecommendedItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_preference_recommend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * The previous notifier is saved and restored around registration, so the global slot ends as
     * it began.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PreferenceRecommendedItemView buildFromAttributes(Context context, AttributeSet attrs) {
        PreferenceRecommendedItemView_ instance = new PreferenceRecommendedItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs from notifyViewChanged right after inflation; the casts fail if the layout's ids hold
     * other view types.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((ImageView) hasViews.findViewById(R.id.icon));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
    }

}
