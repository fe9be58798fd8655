/*
 * Shows an image thumbnail with an optional checkbox that adds the image to or removes it from the
 * ImageManager selection. bind loads the image, stores it as a tag on both the icon and the
 * checkbox, and records the checked state in a tag. The click handlers read these tags instead of
 * fields, so they act on whichever image was bound last.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.content.CropImageFragment_;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.NetworkUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_photo_checkable)
public class PhotoCheckableItemView extends RelativeLayout
{

  @ViewById(R.id.icon)
  ImageView icon;

  @ViewById(R.id.check)
  CheckBox checkBox;

  public PhotoCheckableItemView(Context context)
  {
    super(context);
  }

  @Click({R.id.check})
  void onCheckClicked(View view)
  {
    // Flips the state stored in the tag rather than reading the checkbox, so bind must have stored
    // a Boolean first. true adds the image to the selection and false removes it.
    boolean checked = !((Boolean)view.getTag(R.id.tag_boolean)).booleanValue();
    if (checked)
      ImageManager.getInstance().addImage((Image)view.getTag(R.id.tag_bean));
    else
      ImageManager.getInstance().removeImage((Image)view.getTag(R.id.tag_bean));
    // Keeps the tag in step so the next click flips from the new state.
    this.checkBox.setTag(R.id.tag_boolean, Boolean.valueOf(checked));
  }

  @Click({R.id.icon})
  void onIconClicked(View view)
  {
    Image image = (Image)view.getTag(R.id.tag_bean);
    if (image != null)
    {
      // When online this opens the content page by pid. Offline it falls back to a cached copy,
      // and with no cached copy the click does nothing.
      if (NetworkUtils.isNetworkAvailable(view.getContext()))
      {
        Navigator.openContentPage(view.getContext(), image.getPid());
      }
      else if (ImageCache.getInstance().hasImage(String.valueOf(image.getPid())))
      {
        // Offline: open the locally stored file for cropping
        String filePath = ImageCache.getInstance().getImage(String.valueOf(image.getPid())).filePath;
        CropImageFragment_.CropImageFragmentBuilder fragmentBuilder = CropImageFragment_.builder();
        fragmentBuilder.arg("filepath", filePath);
        fragmentBuilder.arg("status", image.showType);
        fragmentBuilder.arg("is_show_version", image.isShowVersion);
        fragmentBuilder.create().pushFragment(view.getContext());
      }
    }
  }

  public void bind(Image image, boolean checkable)
  {
    boolean checked = false;
    if (image != null)
    {
      ImageLoader.loadImage(image.getImageUrl(), this.icon);
      this.icon.setTag(R.id.tag_bean, image);
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the box but keeps its space in the
      // layout.
      this.checkBox.setVisibility(checkable ? 0 : 4);
      // The box shows as checked only when checking is enabled and the image is already selected,
      // so checkable false always leaves it unchecked.
      if ((checkable) && (ImageManager.getInstance().containsImage(image)))
        checked = true;
      this.checkBox.setChecked(checked);
      this.checkBox.setTag(R.id.tag_boolean, Boolean.valueOf(checked));
      this.checkBox.setTag(R.id.tag_bean, image);
    }
  }
}
