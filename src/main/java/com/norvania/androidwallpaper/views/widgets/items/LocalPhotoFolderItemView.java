/*
 * Shows one local photo folder as a row with its cover image and a title that puts the folder's
 * count in parentheses.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.user.photo.LocalPhotoFolderFragment;
import com.norvania.androidwallpaper.util.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_local_album_folder)
public class LocalPhotoFolderItemView extends RelativeLayout {
    @ViewById(R.id.icon)
    ImageView iconView;
    @ViewById(R.id.title)
    TextView titleView;

    public LocalPhotoFolderItemView(Context context) {
        super(context);
    }

    public LocalPhotoFolderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(LocalPhotoFolderFragment.PhotoFolder folder) {
        ImageLoader.loadImage(folder.cover, iconView);
        // For a folder named Camera with count 12, the title reads "Camera ( 12 )". There is no
        // null check, so folder must be non-null.
        titleView.setText(String.format("%s ( %d )", folder.name, folder.count));
    }
}
