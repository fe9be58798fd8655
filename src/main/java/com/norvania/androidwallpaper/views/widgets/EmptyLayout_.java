/*
 * Subclass of EmptyLayout that inflates R.layout.view_empty into itself, finds the child views by
 * id, fills the parent's fields and wires their clicks. Each constructor registers the instance
 * with its own OnViewChangedNotifier; onFinishInflate inflates once and fires that notifier, which
 * calls onViewChanged, which ends with loadAd. Code creating the view directly should use build,
 * which runs onFinishInflate itself.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyLayout_
    extends EmptyLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once even if onFinishInflate runs more than once.
     */
    private boolean hasInflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public EmptyLayout_(Context context) {
        super(context);
        registerNotifier();
    }

    public EmptyLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    /**
     * A view made with new is not inflated by the framework, so onFinishInflate is called here to
     * inflate the layout and bind the fields before the view is returned.
     */
    public static EmptyLayout build(Context context) {
        EmptyLayout_ instance = new EmptyLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.view_empty, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily makes this instance's notifier the current one so that
     * registerOnViewChangedListener adds this view to it, then restores the previous notifier so
     * other views being built are unaffected.
     */
    private void registerNotifier() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    public static EmptyLayout build(Context context, AttributeSet attrs) {
        EmptyLayout_ instance = new EmptyLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null if the layout lacks the id; the click bindings below check
        // for that.
        messageView = ((TextView) hasViews.findViewById(R.id.empty_message));
        adView = (hasViews.findViewById(R.id.ad));
        adImage = ((ImageView) hasViews.findViewById(R.id.ad_image));
        iconView = ((ImageView) hasViews.findViewById(R.id.empty_icon));
        goButton = ((Button) hasViews.findViewById(R.id.go));
        if (goButton!= null) {
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmptyLayout_.this.onGoClick(view);
                }
            });
        }
        if (adImage!= null) {
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmptyLayout_.this.onAdClick(view);
                }
            });
        }
        View view_icon_close = hasViews.findViewById(R.id.icon_close);
        if (view_icon_close!= null) {
            view_icon_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EmptyLayout_.this.onCloseClick(view);
                }
            });
        }
        // Called last so that adImage and adView are bound when the ad is loaded or hidden.
        loadAd();
    }
}
