/*
 * Subclass of AlbumView that inflates view_album into itself and assigns its image and container
 * fields by id. Construction registers the instance as a listener on its own notifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged. build performs
 * that onFinishInflate step for views created in code. bindImages and the bind helpers depend on
 * these fields being set first.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumView_ extends AlbumView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean loaded_ = false;

    public AlbumView_(Context context) {
        super(context);
        init_();
    }

    public AlbumView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // inflate with this as the root attaches a new set of children on every call. The flag
        // keeps a repeated onFinishInflate from adding a second copy of view_album.
        if (!loaded_) {
            loaded_ = true;
            inflate(getContext(), R.layout.view_album, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static AlbumView build(Context context, AttributeSet attrs) {
        AlbumView_ pure_ = new AlbumView_(context, attrs);
        pure_.onFinishInflate();
        return pure_;
    }

    public static AlbumView build(Context context) {
        AlbumView_ pure_ = new AlbumView_(context);
        pure_.onFinishInflate();
        return pure_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The two containers are kept as plain View and are not cast. Each image field is cast to
        // ImageView, which throws if its id refers to a different widget type in the layout.
        secondView = ((ImageView) hasViews.findViewById(R.id.img_1));
        firstView = ((ImageView) hasViews.findViewById(R.id.img_0));
        rightView = ((ImageView) hasViews.findViewById(R.id.img_right));
        threeLayout = hasViews.findViewById(R.id.size_3_layout);
        leftView = ((ImageView) hasViews.findViewById(R.id.img_left));
        thirdView = ((ImageView) hasViews.findViewById(R.id.img_2));
        twoLayout = hasViews.findViewById(R.id.size_2_layout);
        coverView = ((ImageView) hasViews.findViewById(R.id.img_cover));
    }
}
