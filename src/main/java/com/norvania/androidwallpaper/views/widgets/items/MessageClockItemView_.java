/*
 * Subclass of MessageClockItemView that inflates item_message_clock into itself and looks up
 * clockView by id. Construction registers the instance with its private notifier. onFinishInflate
 * performs the single inflation and notifies, which routes into onViewChanged.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageClockItemView_
    extends MessageClockItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation; later onFinishInflate calls skip straight to the superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageClockItemView_(Context context) {
        super(context);
        init_();
    }

    public MessageClockItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MessageClockItemView buildFromContext(Context context) {
        MessageClockItemView_ instance = new MessageClockItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called directly by the build factories and by the framework after XML inflation; the flag
     * keeps the layout from being added twice.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_message_clock, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, so putting it back afterwards
        // leaves the shared static slot as it was for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MessageClockItemView buildFromAttributes(Context context, AttributeSet attrs) {
        MessageClockItemView_ instance = new MessageClockItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        clockView = ((TextView) hasViews.findViewById(R.id.clock));
    }

}
