/*
 * Subclass of LikeListHeaderView that inflates item_concern_first into itself and assigns its six
 * view fields. Each constructor registers the instance with a notifier it owns. The first
 * onFinishInflate inflates the layout and fires that notifier, and onViewChanged then looks up
 * each child by id. build wraps the constructor and calls onFinishInflate right away, which views
 * created in Java need; views declared in XML have it called by the framework.
 */
package com.norvania.androidwallpaper.views.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LikeListHeaderView_
    extends LikeListHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single run per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LikeListHeaderView_(Context context) {
        super(context);
        init_();
    }

    public LikeListHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in Java is not inflated by anything else, so build triggers onFinishInflate
     * itself.
     */
    public static LikeListHeaderView build(Context context) {
        LikeListHeaderView_ instance = new LikeListHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Must come before the notify call, since onViewChanged depends on these children
            // being present.
            inflate(getContext(), R.layout.item_concern_first, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Only this instance's notifier receives the registration; the previous notifier is restored
     * straight after.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LikeListHeaderView build(Context context, AttributeSet attrs) {
        LikeListHeaderView_ instance = new LikeListHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userIcon = ((ImageView) hasViews.findViewById(R.id.user_icon));
        userName = ((TextView) hasViews.findViewById(R.id.user_name));
        time = ((TextView) hasViews.findViewById(R.id.tv_time));
        otherLoveCount = ((TextView) hasViews.findViewById(R.id.other_love_count));
        headerView = hasViews.findViewById(R.id.header_view);
        bottomBar = (LinearLayout) hasViews.findViewById(R.id.header_bottom);
    }

}
