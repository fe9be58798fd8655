/*
 * Subclass of AppItemView that inflates item_app into itself, assigns its six widget fields, and
 * wires the download click. Construction registers the instance with its own notifier. The first
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged. That
 * method looks up each field and attaches the listener that forwards to onDownloadClick. build
 * calls onFinishInflate for views created in code.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppItemView_ extends AppItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean loaded_ = false;

    public AppItemView_(Context context) {
        super(context);
        init_();
    }

    public AppItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // The current static notifier is swapped for this instance's notifier only for the
        // registration call, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // loaded_ keeps the layout from being inflated twice if onFinishInflate is called again.
        if (!loaded_) {
            loaded_ = true;
            inflate(getContext(), R.layout.item_app, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static AppItemView build(Context context, AttributeSet attrs) {
        AppItemView_ pure_ = new AppItemView_(context, attrs);
        pure_.onFinishInflate();
        return pure_;
    }

    public static AppItemView build(Context context) {
        AppItemView_ pure_ = new AppItemView_(context);
        pure_.onFinishInflate();
        return pure_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        downloadView = hasViews.findViewById(R.id.download);
        iconView = ((ImageView) hasViews.findViewById(R.id.icon));
        ratingBar = ((RatingBar) hasViews.findViewById(R.id.star));
        briefView = ((TextView) hasViews.findViewById(R.id.brief));
        nameView = ((TextView) hasViews.findViewById(R.id.name));
        leftLine = hasViews.findViewById(R.id.left_line);
        // The listener is attached only when the layout has a download view. It passes the clicked
        // view itself to onDownloadClick, which is how the URL tagged on that view reaches the
        // handler.
        if (downloadView != null) {
            downloadView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppItemView_.this.onDownloadClick(view);
                }
            });
        }
    }
}
