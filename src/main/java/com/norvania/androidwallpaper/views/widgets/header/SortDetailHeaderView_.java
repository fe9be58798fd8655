/*
 * Subclass of SortDetailHeaderView that inflates header_item_sort_detail into itself and assigns
 * the three thumbnail fields. Registration happens in each constructor, on a notifier owned by the
 * instance. On the first onFinishInflate the layout is inflated and the notifier fires, so
 * onViewChanged can find img_0, img_1 and img_2 by id. build creates the view and calls
 * onFinishInflate at once; a view from XML gets that call from the framework.
 */
package com.norvania.androidwallpaper.views.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SortDetailHeaderView_
    extends SortDetailHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SortDetailHeaderView_(Context context) {
        super(context);
        init_();
    }

    public SortDetailHeaderView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Without this direct call, a view made in Java would never inflate its layout or set its
     * fields.
     */
    public static SortDetailHeaderView build(Context context) {
        SortDetailHeaderView_ instance = new SortDetailHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating first gives onViewChanged the children it looks up.
            inflate(getContext(), R.layout.header_item_sort_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily makes this instance's notifier current so the registration lands on it, then
     * puts the previous notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SortDetailHeaderView build(Context context, AttributeSet attrs) {
        SortDetailHeaderView_ instance = new SortDetailHeaderView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        secondImage = ((ImageView) hasViews.findViewById(R.id.img_1));
        thirdImage = ((ImageView) hasViews.findViewById(R.id.img_2));
        firstImage = ((ImageView) hasViews.findViewById(R.id.img_0));
    }

}
