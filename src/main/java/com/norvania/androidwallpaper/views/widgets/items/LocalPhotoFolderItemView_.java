/*
 * Builds LocalPhotoFolderItemView instances whose content comes from the item_local_album_folder
 * layout. Each constructor registers the view as a listener on its own OnViewChangedNotifier. The
 * first onFinishInflate inflates the layout into the view and fires that notifier, whose callback
 * onViewChanged fills iconView and titleView by id. Until that happens both fields stay null.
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

public final class LocalPhotoFolderItemView_
    extends LocalPhotoFolderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since onFinishInflate can run once from a build method and
     * again from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LocalPhotoFolderItemView_(Context context) {
        super(context);
        init_();
    }

    public LocalPhotoFolderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view made in code gets no onFinishInflate call from the framework, so this calls it
     * directly to create the children and bind the fields.
     */
    public static LocalPhotoFolderItemView buildFromContext(Context context) {
        LocalPhotoFolderItemView_ instance = new LocalPhotoFolderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_local_album_folder, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier only long enough to register on it, then restores
        // whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LocalPhotoFolderItemView buildFromAttributes(Context context, AttributeSet attrs) {
        LocalPhotoFolderItemView_ instance = new LocalPhotoFolderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((ImageView) hasViews.findViewById(R.id.icon));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
    }

}
