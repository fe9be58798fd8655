/*
 * Shows an album row with the same widgets as AlbumItemView, plus a checkbox that adds the album
 * to, or removes it from, the AlbumManager selection. bind writes the checked state and the album
 * onto the checkbox's tags. onCheckClick reads those tags back, flips the state, updates the
 * manager and stores the new state. The fields come from item_album_checkable through
 * CheckableAlbumItemView_.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.managers.AlbumManager;
import com.norvania.androidwallpaper.models.Album;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_album_checkable)
public class CheckableAlbumItemView extends LinearLayout {
    @ViewById(R.id.album)
    AlbumView albumView;
    @ViewById(R.id.tv_name)
    TextView nameView;
    @ViewById(R.id.tv_like_count)
    TextView likeCountView;
    @ViewById(R.id.icon_like)
    ImageView likeIcon;
    @ViewById(R.id.editer)
    ImageView editerIcon;
    @ViewById(R.id.count)
    TextView countView;
    @ViewById(R.id.check)
    CheckBox checkBox;

    @Click(R.id.check)
    void onCheckClick(View view) {
        // The previous state is read from the tag, not from the CheckBox, so bind must have run
        // first; an unset tag unboxes null and throws. Example: bound unchecked, a first click
        // adds the album and stores true, and a second click removes it and stores false.
        boolean checkSelected = !(Boolean) view.getTag(R.id.tag_boolean);
        if (checkSelected) {
            AlbumManager.getInstance().addAlbum((Album) view.getTag(R.id.tag_bean));
        } else {
            AlbumManager.getInstance().removeAlbum((Album) view.getTag(R.id.tag_bean));
        }
        checkBox.setTag(R.id.tag_boolean, checkSelected);
    }

    public CheckableAlbumItemView(Context context) {
        super(context);
    }

    public CheckableAlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Album album, boolean atEditMode) {
        if (null != album) {
            setTag(album);
            albumView.bindImages(album.list);

            likeCountView.setText(String.valueOf(album.likeCount));
            nameView.setText(album.title);
            likeIcon.setSelected(album.isLiked());
            countView.setText(album.getCountHint());
            // Outside edit mode the box is hidden and bound unchecked, even when AlbumManager
            // already holds the album.
            checkBox.setVisibility(atEditMode ? VISIBLE : INVISIBLE);
            boolean checked = atEditMode && (AlbumManager.getInstance().containsAlbum(album));
            checkBox.setChecked(checked);
            checkBox.setTag(R.id.tag_boolean, checked);
            checkBox.setTag(R.id.tag_bean, album);
        }
    }

    /**
     * Only switches into edit mode. Passing false leaves the current visibilities unchanged.
     */
    public void setEditable(boolean editable) {
        if (editable) {
            likeCountView.setVisibility(INVISIBLE);
            likeIcon.setVisibility(INVISIBLE);
            editerIcon.setVisibility(VISIBLE);
        }
    }
}
