/*
 * Sets up a FansItemView by inflating item_fans into it once, then finding each child by id and
 * storing it in the parent's fields. It also sends attention and user_about clicks to the parent's
 * handlers. build is the way to obtain an instance, because it runs inflation right away so the
 * view is ready for bind.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FansItemView_
  extends FansItemView
  implements HasViews, OnViewChangedListener
{
  private boolean alreadyInflated_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public FansItemView_(Context context)
  {
    super(context);
    // Swaps in this view's own notifier only while registering and then restores the previous one,
    // so this view is registered on its own notifier and the shared one is left as it was.
    init_();
  }

  public static FansItemView build(Context context)
  {
    FansItemView_ itemView = new FansItemView_(context);
    itemView.onFinishInflate();
    return itemView;
  }

  private void init_()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate()
  {
    // The flag limits inflation and listener wiring to one pass, even though build calls this
    // method and the framework may call it again.
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_fans, this);
      // Notifying runs onViewChanged, which fills the parent's view fields, so bind must not run
      // before this point.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews views)
  {
    this.userAttention = ((TextView)views.findViewById(R.id.user_attention));
    this.userFans = ((TextView)views.findViewById(R.id.user_fans));
    this.userHeader = ((ImageView)views.findViewById(R.id.user_header));
    this.followStatusIcon = ((ImageView)views.findViewById(R.id.followstatus_icon));
    this.userName = ((TextView)views.findViewById(R.id.user_name));
    this.followStatusTitle = ((TextView)views.findViewById(R.id.followstatus_title));
    // A missing id yields null, so that click hookup is skipped instead of failing.
    View attentionView = views.findViewById(R.id.attention);
    if (attentionView != null)
    {
      attentionView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          FansItemView_.this.onAttentionClicked(view);
        }
      });
    }
    View userAboutView = views.findViewById(R.id.user_about);
    if (userAboutView != null)
    {
      userAboutView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          FansItemView_.this.onUserAboutClicked(view);
        }
      });
    }
  }
}
