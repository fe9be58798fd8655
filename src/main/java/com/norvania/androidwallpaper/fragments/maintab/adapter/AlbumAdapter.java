/*
 * Feeds a RecyclerView with Album rows and splices placeholder entries into the album list at
 * indexes 2 and 7. Those two positions always report their own view type, so they get an
 * InsertionViewHolder, while every other position gets an AlbumViewHolder wrapping an
 * AlbumItemView. setAlbums and addAlbums put placeholders into the list so data indexes line up
 * with those slots. None of the mutators notifies observers, so callers must do that after
 * changing the list.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.views.widgets.items.AlbumItemView;
import com.norvania.androidwallpaper.views.widgets.items.AlbumItemView_;
import com.norvania.androidwallpaper.views.widgets.items.InsertionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter positions reserved for placeholder rows; getItemViewType uses them whether or not
     * the list holds a placeholder there.
     */
    private static final int FIRST_INSERT_POSITION = 2;
    private static final int SECOND_INSERT_POSITION = 7;
    private static final int INSERTION_VIEW_TYPE = 1000;

    private List<Album> albums = new ArrayList<>();

    public boolean isInsertionPosition(int position) {
        return FIRST_INSERT_POSITION == position || SECOND_INSERT_POSITION == position;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        private AlbumItemView albumView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            // Only an AlbumItemView is kept; any other view leaves albumView null, and bind then
            // does nothing.
            if (itemView instanceof AlbumItemView)
                albumView = (AlbumItemView) itemView;
        }

        public void bind(Album bean) {
            if (null != bean && null != albumView) {
                // Placeholder albums carry no content, so they are skipped even if they reach an
                // album holder.
                if (!bean.isInsertion)
                    albumView.bind(bean);
            }
        }
    }

    public Album getAlbum(int position) {
        return albums.get(position);
    }

    public void addAlbums(List<Album> list) {
        if (null != list) {
            albums.addAll(list);
            // Only the second slot is checked on append: 10 albums already set (12 entries after
            // both placeholders) plus 5 more gives 17, and index 7 is already a placeholder, so
            // nothing is inserted.
            insertPlaceholder(SECOND_INSERT_POSITION);
        }
    }

    public void setAlbums(List<Album> list) {
        if (null != list) {
            albums.clear();
            albums.addAll(list);
            // A placeholder goes in at index 2 whenever the list has more than two items, since
            // that position always gets the insertion view type.
            insertPlaceholder(FIRST_INSERT_POSITION);
            // Runs after the index-2 insert has shifted later items up by one: 10 albums become 11
            // entries, the album that was at index 6 now sits at 7 and is pushed down by a second
            // placeholder, giving 12 entries.
            insertPlaceholder(SECOND_INSERT_POSITION);
        }
    }

    public void clear() {
        albums.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions other than 2 and 7 fall back to the base view type, 0.
        return isInsertionPosition(position) ? INSERTION_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == INSERTION_VIEW_TYPE
                ? new InsertionViewHolder(parent.getContext())
                : new AlbumViewHolder(AlbumItemView_.build(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumViewHolder)
            ((AlbumViewHolder) holder).bind(getAlbum(position));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Inserts a placeholder at position once the list reaches past it, unless one is already there.
     */
    private void insertPlaceholder(int position) {
        // The isInsertion check keeps a repeat call from stacking a second placeholder at the same
        // index.
        if (albums.size() > position && !albums.get(position).isInsertion) {
            Album insertion = new Album();
            insertion.isInsertion = true;
            albums.add(position, insertion);
        }
    }
}
