/*
 * Subclass of AlbumItemView that inflates item_album into itself and assigns the base class's
 * widget fields. Each constructor runs init_, which registers the instance as a listener on its
 * own notifier. onFinishInflate then inflates the layout once and fires that notifier, which calls
 * onViewChanged, where findViewById fills every field. Views created in code should come from
 * build, which makes the onFinishInflate call itself.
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

public final class AlbumItemView_ extends AlbumItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so the layout is inflated once whether the call comes from
     * XML inflation or from build.
     */
    private boolean loaded_ = false;

    public AlbumItemView_(Context context) {
        super(context);
        init_();
    }

    public AlbumItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // The static registration call adds to whichever notifier is current. This instance's
        // notifier is made current for that one call, and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!loaded_) {
            loaded_ = true;
            inflate(getContext(), R.layout.item_album, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static AlbumItemView build(Context context, AttributeSet attrs) {
        AlbumItemView_ pure_ = new AlbumItemView_(context, attrs);
        // A view created with new never gets the framework's onFinishInflate callback. build calls
        // it directly so the layout exists and the fields are set before the view is returned.
        pure_.onFinishInflate();
        return pure_;
    }

    public static AlbumItemView build(Context context) {
        AlbumItemView_ pure_ = new AlbumItemView_(context);
        pure_.onFinishInflate();
        return pure_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        likeIcon = ((ImageView) hasViews.findViewById(R.id.icon_like));
        likeCountView = ((TextView) hasViews.findViewById(R.id.tv_like_count));
        editerIcon = ((ImageView) hasViews.findViewById(R.id.editer));
        nameView = ((TextView) hasViews.findViewById(R.id.tv_name));
        countView = ((TextView) hasViews.findViewById(R.id.count));
        albumView = ((AlbumView) hasViews.findViewById(R.id.album));
    }
}
