/*
 * Inflates item_concern into LikerView and fills its six annotated view fields. The constructor
 * registers this view with its own notifier. build calls onFinishInflate, which inflates once and
 * notifies. That runs onViewChanged, after which bind can use the fields.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LikerView_
    extends LikerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before inflating so a repeated onFinishInflate only forwards to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LikerView_(Context context) {
        super(context);
        init_();
    }

    public static LikerView build(Context context) {
        LikerView_ instance = new LikerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_concern, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration is static on the current notifier, hence the swap in and restore around it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null from findViewById, and a view of another type makes the cast
        // throw ClassCastException.
        bottomHeader = ((LinearLayout) hasViews.findViewById(R.id.header_bottom));
        userName = ((TextView) hasViews.findViewById(R.id.user_name));
        topHeader = ((LinearLayout) hasViews.findViewById(R.id.header_top));
        userIcon = ((ImageView) hasViews.findViewById(R.id.user_icon));
        loveCountText = ((TextView) hasViews.findViewById(R.id.other_love_count));
        timeText = ((TextView) hasViews.findViewById(R.id.tv_time));
    }

}
