/*
 * Subclass that inflates the auto-scroll header layout, binds its image field and supplies the
 * delayed resetHeader. Each constructor registers the instance with a private
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and notifies, which binds
 * scrollImage and then reads the header height. The build factories mirror the three constructors
 * and call onFinishInflate themselves, so views built in code are ready on return, and resetHeader
 * is overridden to post the parent's body to the main looper after 800 ms.
 */
package com.norvania.androidwallpaper.views.widgets.pullview.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.ScrollingImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutoScrollRefreshHeaderView_ extends AutoScrollRefreshHeaderView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so the layout is inflated and the fields bound only once,
     * whether the call comes from build or from XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so delayed resets run on the UI thread even when resetHeader is
     * called from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AutoScrollRefreshHeaderView_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public AutoScrollRefreshHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public AutoScrollRefreshHeaderView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerViewChangedListener();
    }

    public static AutoScrollRefreshHeaderView build(Context context) {
        AutoScrollRefreshHeaderView_ view = new AutoScrollRefreshHeaderView_(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_refresh_auto_scroll_header, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Swaps in this instance's notifier so the static register call attaches this listener to
        // it, then restores the previous notifier for other views being built.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AutoScrollRefreshHeaderView build(Context context, AttributeSet attrs) {
        AutoScrollRefreshHeaderView_ view = new AutoScrollRefreshHeaderView_(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static AutoScrollRefreshHeaderView build(Context context, AttributeSet attrs, int defStyle) {
        AutoScrollRefreshHeaderView_ view = new AutoScrollRefreshHeaderView_(context, attrs, defStyle);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollImage = (ScrollingImageView) hasViews.findViewById(R.id.scroll_image);
        // The field is bound first, and initHeaderHeight then sets headerHeight before
        // expandHeader or resetHeader can use it.
        initHeaderHeight();
    }

    @Override
    public void resetHeader() {
        // Each call posts its own runnable, and calls are neither merged nor cancelled, so two
        // calls reset the header twice, each 800 ms after its own call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AutoScrollRefreshHeaderView_.super.resetHeader();
            }
        }, 800);
    }
}
