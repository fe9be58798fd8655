/*
 * Subclass of AlbumListHeaderView that inflates header_item_album into itself and assigns all
 * seven view fields. The constructors only register this instance as a listener on a notifier of
 * its own. The work happens in onFinishInflate: the first call inflates the layout and fires the
 * notifier, which calls onViewChanged to find each child by id. Code that creates the view with
 * new must go through build, which calls onFinishInflate directly; inflation from XML calls it
 * through the framework.
 */
package com.norvania.androidwallpaper.views.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumListHeaderView_
    extends AlbumListHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so the layout is never added to this view twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlbumListHeaderView_(Context context) {
        super(context);
        init_();
    }

    public AlbumListHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calling onFinishInflate here is what inflates the layout; a plain new instance would have
     * null fields.
     */
    public static AlbumListHeaderView build(Context context) {
        AlbumListHeaderView_ instance = new AlbumListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children must exist before the notifier fires, or onViewChanged would find nothing.
            inflate(getContext(), R.layout.header_item_album, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier, registers this object on it, and puts the earlier
     * notifier back, so the registration reaches only this view's notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AlbumListHeaderView build(Context context, AttributeSet attrs) {
        AlbumListHeaderView_ instance = new AlbumListHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        name = ((TextView) hasViews.findViewById(R.id.tv_name));
        image = ((ImageView) hasViews.findViewById(R.id.image));
        count = ((TextView) hasViews.findViewById(R.id.count));
        likeLayout = hasViews.findViewById(R.id.like_layout);
        likeCount = ((TextView) hasViews.findViewById(R.id.tv_like_count));
        loadingIcon = ((ImageView) hasViews.findViewById(R.id.icon_loading));
        likeIcon = ((ImageView) hasViews.findViewById(R.id.icon_like));
    }

}
