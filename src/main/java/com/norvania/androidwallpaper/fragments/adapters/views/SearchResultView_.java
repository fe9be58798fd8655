/*
 * Inflates item_search_result into SearchResultView and sets resultImage from iv_result. The
 * constructor registers this view with a notifier of its own. build calls onFinishInflate so the
 * layout is inflated and the field filled before the cell is returned.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultView_
    extends SearchResultView
    implements HasViews, OnViewChangedListener
{

    /**
     * Only the first onFinishInflate inflates; later calls skip to the superclass so children are
     * not added twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultView_(Context context) {
        super(context);
        init_();
    }

    public static SearchResultView build(Context context) {
        SearchResultView_ instance = new SearchResultView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_search_result, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is swapped in only for the registration, then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resultImage = ((ImageView) hasViews.findViewById(R.id.iv_result));
    }

}
