/*
 * Does the inflation and view lookup that AlbumView declares by annotation. The constructor
 * registers this view with its own notifier. build then calls onFinishInflate, whose first run
 * inflates item_collection_album into this layout and fires the notifier, so that onViewChanged
 * fills titleView and checkBox.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumView_
    extends AlbumView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation when onFinishInflate runs again, which would add the
     * layout's children twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlbumView_(Context context) {
        super(context);
        init_();
    }

    public static AlbumView build(Context context) {
        AlbumView_ instance = new AlbumView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_collection_album, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this one is swapped in and the
        // previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.album_name));
        checkBox = ((ImageView) hasViews.findViewById(R.id.checkbox));
    }

}
