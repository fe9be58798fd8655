/*
 * Displays one user in a fan list. bind fills the avatar, name, follow-state label and icon, and
 * the follow and fan counts from a CommUser, and it keeps that user and the row position. The two
 * click handlers pass both to listeners set from outside by tagging the clicked view before
 * forwarding, so one listener can serve many rows.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.umeng.comm.core.beans.CommUser;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_fans)
public class FansItemView extends RelativeLayout
{
  /**
   * Holds the last bound user and position, which both click handlers read, so they always reflect
   * the most recent bind call.
   */
  private CommUser user;
  private int position;
  private View.OnClickListener userAboutListener;
  private View.OnClickListener attentionListener;

  @ViewById(R.id.user_header)
  public ImageView userHeader;

  @ViewById(R.id.user_name)
  public TextView userName;

  @ViewById(R.id.user_attention)
  public TextView userAttention;

  @ViewById(R.id.user_fans)
  public TextView userFans;

  @ViewById(R.id.followstatus_title)
  public TextView followStatusTitle;

  @ViewById(R.id.followstatus_icon)
  public ImageView followStatusIcon;

  public FansItemView(Context context)
  {
    super(context);
  }

  public void setClickUserAboutListener(View.OnClickListener listener)
  {
    this.userAboutListener = listener;
  }

  public void setClickAttentionListener(View.OnClickListener listener)
  {
    this.attentionListener = listener;
  }

  @Click({2131558808})
  protected void onUserAboutClicked(View view)
  {
    if (this.userAboutListener != null)
    {
      // The untagged slot carries the user and tag_position carries the row index, and listeners
      // read both from the view they receive. With a null listener the click does nothing.
      view.setTag(this.user);
      view.setTag(R.id.tag_position, Integer.valueOf(this.position));
      this.userAboutListener.onClick(view);
    }
  }

  @Click({2131558809})
  protected void onAttentionClicked(View view)
  {
    if (this.attentionListener != null)
    {
      view.setTag(this.user);
      view.setTag(R.id.tag_position, Integer.valueOf(this.position));
      this.attentionListener.onClick(view);
    }
  }

  public void bind(CommUser commUser, int itemPosition)
  {
    // A null user leaves every field and view as it was, so a reused row keeps its earlier
    // contents.
    if (commUser != null)
    {
      this.position = itemPosition;
      this.user = commUser;
      ImageLoader.loadCircleImage(commUser.iconUrl, this.userHeader);
      this.userName.setText(commUser.name);
      this.followStatusTitle.setText(commUser.isFollowed ? R.string.attentioned : R.string.attention);
      this.followStatusIcon.setImageResource(commUser.isFollowed ? R.drawable.focused : R.drawable.focusing);
      // With followCount 12 this shows "12关注", and fansCount 5 in the next line gives "粉丝5".
      this.userAttention.setText(String.format("%d关注", new Object[] { Integer.valueOf(commUser.followCount) }));
      this.userFans.setText(String.format("粉丝%d", new Object[] { Integer.valueOf(commUser.fansCount) }));
    }
  }
}
