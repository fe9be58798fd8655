/*
 * Subclass that performs the inflation and view binding for LoadingPagerView. Each constructor
 * registers this instance as a view-changed listener on its own notifier. onFinishInflate then
 * inflates the layout once and fires that notifier. The notifier calls onViewChanged, which looks
 * up the child views and calls initViews. The build factories are for views created in code: they
 * call onFinishInflate directly because only inflation from XML would trigger it.
 */
package com.norvania.androidwallpaper.views;

import android.content.Context;
import android.util.AttributeSet;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.ScrollingImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadingPagerView_ extends LoadingPagerView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is reached both from build and from
     * framework XML inflation.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LoadingPagerView_(Context context) {
        super(context);
        init();
    }

    public LoadingPagerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A view constructed in code never receives onFinishInflate from the framework. Without this
     * call its children would never be inflated or bound, and initViews would find scrollImage
     * null.
     */
    public static LoadingPagerView build(Context context) {
        LoadingPagerView_ instance = new LoadingPagerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_loading_pager, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps this instance's notifier in so that the static registration attaches the listener to
     * it. The previous notifier is then restored so that other views being constructed keep their
     * own notifier.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoadingPagerView build(Context context, AttributeSet attrs) {
        LoadingPagerView_ instance = new LoadingPagerView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The fields must be assigned before initViews, because initViews dereferences scrollImage.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolPlaceholder = hasViews.findViewById(R.id.tool_placeholder);
        scrollImage = (ScrollingImageView) hasViews.findViewById(R.id.scroll_image);
        initViews();
    }
}
