/*
 * Prepares a WallpagerTalkItemView by inflating item_wallpager_talk into it once and copying each
 * child view, found by id, into the parent's fields. It also sends the praise, editor, report,
 * avatar, error and label-editor clicks to the parent's handlers. There are two constructors and
 * two build methods: one pair is for code and the other takes an AttributeSet for creation from
 * XML. Both pairs register the view with its own notifier before anything is inflated, and build
 * triggers inflation at once.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WallpagerTalkItemView_
  extends WallpagerTalkItemView
  implements HasViews, OnViewChangedListener
{
  private boolean alreadyInflated_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public WallpagerTalkItemView_(Context context)
  {
    super(context);
    init_();
  }

  /**
   * Used when the view is created from XML, and it registers the same way as the plain constructor
   * so the inflation wiring works either way.
   */
  public WallpagerTalkItemView_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }

  public static WallpagerTalkItemView build(Context context)
  {
    WallpagerTalkItemView_ itemView = new WallpagerTalkItemView_(context);
    itemView.onFinishInflate();
    return itemView;
  }

  private void init_()
  {
    // Swapping the notifier only around the registration ties this listener to this instance's
    // notifier and leaves the shared one unchanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static WallpagerTalkItemView build(Context context, AttributeSet attrs)
  {
    WallpagerTalkItemView_ itemView = new WallpagerTalkItemView_(context, attrs);
    itemView.onFinishInflate();
    return itemView;
  }

  @Override
  public void onFinishInflate()
  {
    // build calls this directly and the framework may call it again, so the flag stops the layout
    // from being added twice.
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_wallpager_talk, this);
      // Dispatches to onViewChanged below, which fills the fields. Until then the parent's view
      // fields are still null.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews views)
  {
    this.praiseCountView = ((TextView)views.findViewById(R.id.praise_count));
    this.labelEditorIcon = ((ImageView)views.findViewById(R.id.label_editer));
    this.reportView = ((TextView)views.findViewById(R.id.report_tv));
    this.contentView = ((TextView)views.findViewById(R.id.content));
    this.userHeaderView = ((ImageView)views.findViewById(R.id.user_header));
    this.progressIcon = ((ImageView)views.findViewById(R.id.progress));
    this.labelLayoutSecond = ((LinearLayout)views.findViewById(R.id.label_layouts));
    this.praiseLayout = ((LinearLayout)views.findViewById(R.id.praise));
    this.praiseIcon = ((ImageView)views.findViewById(R.id.iv_praise));
    // labelLayout and labelLayoutSecond end up pointing at the same R.id.label_layouts view, so a
    // change made through either field affects that one view.
    this.labelLayout = this.labelLayoutSecond;
    this.dateTimeView = ((TextView)views.findViewById(R.id.date_time));
    this.userNameView = ((TextView)views.findViewById(R.id.user_name));
    this.errorView = ((TextView)views.findViewById(R.id.error_tv));
    this.editorIcon = ((ImageView)views.findViewById(R.id.talk_wallpaegr_editer));
    // Each hookup is guarded because a missing id gives null, and a missing view simply gets no
    // listener.
    if (this.praiseLayout != null)
      this.praiseLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          WallpagerTalkItemView_.this.onPraiseClick(view);
        }
      });
    if (this.editorIcon != null)
      this.editorIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The talk editor icon, not a separate button, triggers onReplyClick.
          WallpagerTalkItemView_.this.onReplyClick(view);
        }
      });
    if (this.reportView != null)
      this.reportView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          WallpagerTalkItemView_.this.onReportClick(view);
        }
      });
    if (this.userHeaderView != null)
      this.userHeaderView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          WallpagerTalkItemView_.this.onUserHeaderClick(view);
        }
      });
    if (this.errorView != null)
      this.errorView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          WallpagerTalkItemView_.this.onErrorClick(view);
        }
      });
    if (this.labelEditorIcon != null)
      this.labelEditorIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The label editor icon ignores the clicked view and just calls showLabelLayout.
          WallpagerTalkItemView_.this.showLabelLayout();
        }
      });
  }
}
