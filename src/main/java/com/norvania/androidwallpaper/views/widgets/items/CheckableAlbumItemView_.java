/*
 * Subclass of CheckableAlbumItemView that inflates item_album_checkable into itself and assigns
 * its seven widget fields. Each constructor registers the instance with a private notifier. The
 * first onFinishInflate inflates the layout and fires that notifier, which runs onViewChanged to
 * look up every field by id and attach the checkbox listener. build performs the onFinishInflate
 * step for views created in code. Both bind and onCheckClick need this to have happened.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableAlbumItemView_ extends CheckableAlbumItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean loaded_ = false;

    public CheckableAlbumItemView_(Context context) {
        super(context);
        init_();
    }

    public CheckableAlbumItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // installed just for that call and the earlier one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Guards against adding a second copy of the layout when onFinishInflate runs more than
        // once.
        if (!loaded_) {
            loaded_ = true;
            inflate(getContext(), R.layout.item_album_checkable, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static CheckableAlbumItemView build(Context context, AttributeSet attrs) {
        CheckableAlbumItemView_ pure_ = new CheckableAlbumItemView_(context, attrs);
        pure_.onFinishInflate();
        return pure_;
    }

    public static CheckableAlbumItemView build(Context context) {
        CheckableAlbumItemView_ pure_ = new CheckableAlbumItemView_(context);
        pure_.onFinishInflate();
        return pure_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        countView = ((TextView) hasViews.findViewById(R.id.count));
        editerIcon = ((ImageView) hasViews.findViewById(R.id.editer));
        likeCountView = ((TextView) hasViews.findViewById(R.id.tv_like_count));
        nameView = ((TextView) hasViews.findViewById(R.id.tv_name));
        likeIcon = ((ImageView) hasViews.findViewById(R.id.icon_like));
        checkBox = ((CheckBox) hasViews.findViewById(R.id.check));
        albumView = ((AlbumView) hasViews.findViewById(R.id.album));
        // The checkbox listener is set only when the layout contains the check view. It forwards
        // the checkbox itself, so onCheckClick reads the tags that bind placed on that same view.
        if (checkBox != null) {
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckableAlbumItemView_.this.onCheckClick(view);
                }
            });
        }
    }
}
