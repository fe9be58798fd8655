/*
 * Shows Album items in a RecyclerView, building an AlbumView from the parent's context for each
 * holder and binding the item at each position. The base hooks forward to the protected
 * createAlbumView and bindAlbumView, so a subclass can replace either step on its own.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.view.ViewGroup;

import com.norvania.androidwallpaper.fragments.adapters.views.AlbumView;
import com.norvania.androidwallpaper.fragments.adapters.views.AlbumView_;
import com.norvania.androidwallpaper.models.Album;

public class AlbumAdapter extends BaseRecyclerAdapter<Album, AlbumView> {


    @Override
    protected AlbumView createItemView(ViewGroup parent, int viewType) {
        return createAlbumView(parent, viewType);
    }

    @Override
    protected void bindItemView(AlbumView itemView, int position) {
        bindAlbumView(itemView, position);
    }


    protected AlbumView createAlbumView(ViewGroup parent, int viewType) {
        return AlbumView_.build(parent.getContext());
    }

    protected void bindAlbumView(AlbumView albumView, int position) {
        // getItem yields null for an out-of-range position, and bind receives that null as it is.
        albumView.bind(getItem(position));
    }
}
