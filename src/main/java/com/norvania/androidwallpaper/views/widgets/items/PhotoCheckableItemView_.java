/*
 * Inflates item_photo_checkable into a PhotoCheckableItemView once, assigns its icon and checkbox
 * fields, and sends their clicks to onCheckClicked and onIconClicked. build completes inflation
 * before it returns.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoCheckableItemView_
  extends PhotoCheckableItemView
  implements HasViews, OnViewChangedListener
{
  private boolean alreadyInflated_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PhotoCheckableItemView_(Context context)
  {
    super(context);
    init_();
  }

  public static PhotoCheckableItemView build(Context context)
  {
    PhotoCheckableItemView_ itemView = new PhotoCheckableItemView_(context);
    itemView.onFinishInflate();
    return itemView;
  }

  private void init_()
  {
    // Registers this view on its own notifier by swapping that notifier in briefly and restoring
    // the previous one afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate()
  {
    // Guards against a second inflation when both build and the framework call this method.
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_photo_checkable, this);
      // This call runs onViewChanged, so icon and checkBox are set only after it, and bind needs
      // them to be non-null.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews views)
  {
    this.icon = ((ImageView)views.findViewById(R.id.icon));
    this.checkBox = ((CheckBox)views.findViewById(R.id.check));
    // Each listener is attached only if its id exists in the layout.
    if (this.checkBox != null)
    {
      this.checkBox.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PhotoCheckableItemView_.this.onCheckClicked(view);
        }
      });
    }
    if (this.icon != null)
    {
      this.icon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PhotoCheckableItemView_.this.onIconClicked(view);
        }
      });
    }
  }
}
