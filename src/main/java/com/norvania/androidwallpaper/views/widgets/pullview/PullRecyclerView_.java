/*
 * Subclass that inflates the pull list layout into itself and binds the annotated fields of
 * PullRecyclerView. The constructor registers this instance with its own OnViewChangedNotifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged to look up the
 * three child views and then run initViews.
 */
package com.norvania.androidwallpaper.views.widgets.pullview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.EmptyLayout;
import com.norvania.androidwallpaper.views.widgets.pullview.core.RecyclerViewRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullRecyclerView_ extends PullRecyclerView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build calls onFinishInflate directly and the framework
     * may call it again after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public PullRecyclerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public static PullRecyclerView build(Context context, AttributeSet attrs) {
        PullRecyclerView_ view = new PullRecyclerView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_pull_recyclerview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Swaps in this instance's notifier so the static register call attaches this listener to
        // it, then restores the previous notifier so other views being built keep theirs.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyLayout = (EmptyLayout) hasViews.findViewById(R.id.empty_layout);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler_view);
        refreshLayout = (RecyclerViewRefreshLayout) hasViews.findViewById(R.id.refresh_layout);
        // initViews runs only after all three fields are bound, because it uses refreshLayout.
        initViews();
    }

}
