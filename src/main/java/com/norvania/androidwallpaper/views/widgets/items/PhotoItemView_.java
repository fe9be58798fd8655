/*
 * Inflates item_photo into a PhotoItemView once, assigns its icon field and sends icon clicks to
 * onIconClicked. build returns a view that is ready for bind or bindUri.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoItemView_
  extends PhotoItemView
  implements HasViews, OnViewChangedListener
{
  private boolean alreadyInflated_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PhotoItemView_(Context context)
  {
    super(context);
    init_();
  }

  public static PhotoItemView build(Context context)
  {
    PhotoItemView_ itemView = new PhotoItemView_(context);
    itemView.onFinishInflate();
    return itemView;
  }

  private void init_()
  {
    // Restores the previous notifier right after registering, so the listener is held by this
    // instance's own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate()
  {
    // Ensures that a second onFinishInflate call, after build already ran it, neither inflates the
    // layout again nor adds duplicate children.
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_photo, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews views)
  {
    // Runs from the notify call above. A layout without R.id.icon leaves icon null and gets no
    // click listener.
    this.icon = ((ImageView)views.findViewById(R.id.icon));
    if (this.icon != null)
      this.icon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PhotoItemView_.this.onIconClicked(view);
        }
      });
  }
}
