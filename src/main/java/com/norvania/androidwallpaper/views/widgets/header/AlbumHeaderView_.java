/*
 * Subclass of AlbumHeaderView that inflates the header_album layout into itself and fills its two
 * view fields. Each constructor registers the instance with its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to look up image and count by id. Views made in Java should come from build, which runs
 * onFinishInflate at once; views declared in XML get onFinishInflate from the framework.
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

public final class AlbumHeaderView_
    extends AlbumHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Lets the layout be inflated at most once per instance, even if onFinishInflate runs more
     * than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlbumHeaderView_(Context context) {
        super(context);
        init_();
    }

    public AlbumHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view made with new is not inflated from XML, so onFinishInflate is called here by hand;
     * without it the children and fields would never be set.
     */
    public static AlbumHeaderView build(Context context) {
        AlbumHeaderView_ instance = new AlbumHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout must be inflated before notifying, because onViewChanged finds the
            // children by id.
            inflate(getContext(), R.layout.header_album, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one just long enough to register this object with
     * it, then restores the previous notifier so other views are not affected.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AlbumHeaderView build(Context context, AttributeSet attrs) {
        AlbumHeaderView_ instance = new AlbumHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.findViewById(R.id.image));
        count = ((TextView) hasViews.findViewById(R.id.count));
    }

}
