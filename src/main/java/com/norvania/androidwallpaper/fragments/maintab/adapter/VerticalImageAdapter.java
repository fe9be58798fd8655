/*
 * Shows Image items as SquareImageView cells from item_vertical_image and keeps placeholder
 * entries in the list at adapter positions 4 and 13. setImages refills the list and adds a
 * placeholder at 4, addImages appends and adds one at 13, and getItemViewType routes those
 * positions to InsertionViewHolder. The click listener sits on the image view itself, which
 * carries an index with the earlier placeholder slots subtracted. getRealImages returns the items
 * without placeholders.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.views.widgets.SquareImageView;
import com.norvania.androidwallpaper.views.widgets.items.InsertionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VerticalImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions 4 and 13 get the insertion view type on every call, whatever the list holds.
     */
    private static final int FIRST_INSERT_POSITION = 4;
    private static final int SECOND_INSERT_POSITION = 13;
    private static final int INSERTION_VIEW_TYPE = 1000;

    private List<Image> images = new ArrayList<>();
    private View.OnClickListener clickListener;

    public VerticalImageAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    public boolean isInsertionPosition(int position) {
        return FIRST_INSERT_POSITION == position || SECOND_INSERT_POSITION == position;
    }

    public class VerticalImageViewHolder extends RecyclerView.ViewHolder {

        private SquareImageView imageView;

        public VerticalImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SquareImageView) itemView.findViewById(R.id.image);
            // The view passed to the listener is the image, which is also where bind stores the
            // index tag.
            imageView.setOnClickListener(clickListener);
        }

        public void bind(Image bean, int position) {
            ImageLoader.loadImage(bean.imgUrl, imageView);
            // A recycled holder overwrites the previous index here, so the tag matches the current
            // bind.
            imageView.setTag(R.id.tag_index, position);
        }
    }

    public Image getImage(int position) {
        if (position > -1 && position < images.size())
            return images.get(position);
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return isInsertionPosition(position) ? INSERTION_VIEW_TYPE : super.getItemViewType(position);
    }

    public void addImages(List<Image> list) {
        if (null != list) {
            images.addAll(list);
            // Example: 20 images set become 21 entries with a placeholder at 4; adding 10 gives
            // 31, and since index 13 holds a real image a placeholder is inserted there, giving
            // 32.
            if (images.size() > SECOND_INSERT_POSITION && !images.get(SECOND_INSERT_POSITION).isInsertion) {
                Image insertionItem = new Image();
                insertionItem.isInsertion = true;
                images.add(SECOND_INSERT_POSITION, insertionItem);
            }
            notifyDataSetChanged();
        }
    }

    public void setImages(List<Image> list) {
        if (null != list) {
            images.clear();
            images.addAll(list);
            // Four or fewer images get no placeholder; five become six entries with the
            // placeholder at index 4.
            if (images.size() > FIRST_INSERT_POSITION && !images.get(FIRST_INSERT_POSITION).isInsertion) {
                Image insertionItem = new Image();
                insertionItem.isInsertion = true;
                images.add(FIRST_INSERT_POSITION, insertionItem);
            }
            notifyDataSetChanged();
        }
    }

    public List<Image> getRealImages() {
        // Returns a fresh list in list order, leaving out isInsertion entries.
        List<Image> imgs = new ArrayList<>();
        for (Image img: images) {
            if (!img.isInsertion)
                imgs.add(img);
        }

        return imgs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == INSERTION_VIEW_TYPE
                ? new InsertionViewHolder(parent.getContext())
                : new VerticalImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_image, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only non-placeholder holders are bound; the InsertionViewHolder at 4 and 13 is left as
        // built.
        if (holder instanceof VerticalImageViewHolder)
            ((VerticalImageViewHolder) holder).bind(images.get(position), toDataPosition(position));

    }

    private int toDataPosition(int position) {
        // Position 3 stays 3, 10 becomes 9 (one slot at 4 before it), and 20 becomes 18 (slots at
        // 4 and 13).
        if (position >= SECOND_INSERT_POSITION) {
            return position - 2;
        } else if (position >= FIRST_INSERT_POSITION) {
            return position - 1;
        }

        return position;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

}
