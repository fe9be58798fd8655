/*
 * Image tile with two modes. Normally a click opens the content page of the bound image, but in
 * personalMode it posts an avatar-changed event carrying the tile's URL tag instead.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.user.account.PersonalDetailFragment;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_photo)
public class PhotoItemView extends FrameLayout
{
  /**
   * Set by the owner before any clicks and checked on every click.
   */
  public boolean personalMode = false;

  @ViewById(R.id.icon)
  ImageView icon;

  public PhotoItemView(Context context)
  {
    super(context);
  }

  @Click({2131558495})
  void onIconClicked(View view)
  {
    if (this.personalMode)
    {
      // Returns early so no page opens in this mode.
      EventBusHelper.post(new PersonalDetailFragment.AvatarChangedEvent((String)view.getTag(R.id.tag_url)));
      return;
    }
    Image image = (Image)view.getTag(R.id.tag_bean);
    if (image != null)
      Navigator.openContentPage(view.getContext(), image.getPid());
  }

  public void bind(Image image)
  {
    if (image != null)
    {
      this.icon.setTag(R.id.tag_bean, image);
      this.icon.setTag(R.id.tag_url, image.imgUrl);
      ImageLoader.loadImage(image.imgUrl, this.icon);
    }
  }

  /**
   * Sets only the URL tag and not tag_bean, so outside personalMode a click opens a page only if
   * an earlier bind left a bean tag.
   */
  public void bindUri(Uri uri)
  {
    if (uri != null)
    {
      ImageLoader.loadImage(uri, this.icon);
      this.icon.setTag(R.id.tag_url, uri.toString());
    }
  }
}
