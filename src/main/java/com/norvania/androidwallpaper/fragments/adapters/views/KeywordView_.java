/*
 * Inflates item_keyword into KeywordView and fills its word and icon fields. The constructor ties
 * this view to a private notifier. build calls onFinishInflate, whose first run inflates the
 * layout and notifies, and that triggers onViewChanged to look up keyword_tv and keyword_iv.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KeywordView_
    extends KeywordView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KeywordView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use build, not the constructor: the constructor alone never inflates, leaving word and icon
     * null for bind.
     */
    public static KeywordView build(Context context) {
        KeywordView_ instance = new KeywordView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_keyword, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the current notifier routes the static registration to this view's own
        // notifier; restoring it leaves other registrations unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        word = ((TextView) hasViews.findViewById(R.id.keyword_tv));
        icon = ((ImageView) hasViews.findViewById(R.id.keyword_iv));
    }

}
