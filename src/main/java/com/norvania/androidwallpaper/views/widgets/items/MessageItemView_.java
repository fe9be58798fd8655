/*
 * Concrete MessageItemView that fills itself from item_message and assigns the four child fields
 * used by bindMessage and bindLike. The build factories construct an instance and force
 * onFinishInflate, which inflates once and triggers the notifier callback; the XML path reaches
 * the same method through the framework. Calling a bind method before that point dereferences null
 * fields.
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

public final class MessageItemView_
    extends MessageItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Flips to true on the first onFinishInflate so the layout is added only once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageItemView_(Context context) {
        super(context);
        init_();
    }

    public MessageItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MessageItemView buildFromContext(Context context) {
        MessageItemView_ instance = new MessageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registration goes through the static notifier slot: this instance's notifier is made
     * current, the view is added as its listener, and the prior notifier is put back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MessageItemView buildFromAttributes(Context context, AttributeSet attrs) {
        MessageItemView_ instance = new MessageItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentView = ((TextView) hasViews.findViewById(R.id.message));
        userHeaderView = ((ImageView) hasViews.findViewById(R.id.user_header));
        wallpagerView = ((ImageView) hasViews.findViewById(R.id.wallpager));
        userNameView = ((TextView) hasViews.findViewById(R.id.user_name));
    }

}
