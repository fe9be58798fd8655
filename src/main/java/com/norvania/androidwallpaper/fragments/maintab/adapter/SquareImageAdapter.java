/*
 * Shows a grid of Image items as square cells and keeps placeholder entries in the same list at
 * adapter positions 15 and 46. setImages refills the list and adds a placeholder at 15, addImages
 * appends and adds one at 46, and getItemViewType sends those two positions to
 * InsertionViewHolder. Each real cell gets the shared click listener and, as its tag, an index
 * with the placeholder slots before it subtracted. getRealImages gives the list with placeholders
 * removed.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.views.widgets.items.InsertionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SquareImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter positions that always get the insertion view type, whether or not a placeholder is
     * stored there.
     */
    private static final int FIRST_INSERT_POSITION = 15;
    private static final int SECOND_INSERT_POSITION = 46;
    private static final int INSERTION_VIEW_TYPE = 1000;

    private List<Image> images = new ArrayList<>();
    private View.OnClickListener clickListener;

    public SquareImageAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    public boolean isInsertionPosition(int position) {
        return FIRST_INSERT_POSITION == position || SECOND_INSERT_POSITION == position;
    }

    public class SquareImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public SquareImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            // Attached once per holder; the listener receives the row view, whose tag_index is
            // refreshed on each bind.
            itemView.setOnClickListener(clickListener);
        }

        public void bind(Image bean, int index) {
            if (null != bean) {
                ImageLoader.loadImage(bean.imgUrl, imageView);
                itemView.setTag(R.id.tag_index, index);
            }
        }
    }

    public Image getImage(int position) {
        if (position > -1 && position < images.size())
            return images.get(position);
        return null;
    }

    public void addImages(List<Image> list) {
        if (null != list) {
            images.addAll(list);
            // Only the second slot is handled on append: 30 images set (31 entries with the
            // placeholder at 15) plus 20 more gives 51, so a placeholder goes in at 46 and the
            // list has 52 entries.
            if (images.size() > SECOND_INSERT_POSITION && !images.get(SECOND_INSERT_POSITION).isInsertion) {
                Image insertionItem = new Image();
                insertionItem.isInsertion = true;
                images.add(SECOND_INSERT_POSITION, insertionItem);
            }
            notifyDataSetChanged();
        }
    }

    public List<Image> getRealImages() {
        // Builds a new list on each call, in the same order, without entries flagged isInsertion.
        List<Image> imgs = new ArrayList<>();
        for (Image img: images) {
            if (!img.isInsertion)
                imgs.add(img);
        }

        return imgs;
    }

    public void setImages(List<Image> list) {
        if (null != list) {
            images.clear();
            images.addAll(list);
            // A list of 15 or fewer images gets no placeholder; 16 images become 17 entries with
            // the placeholder at 15.
            if (images.size() > FIRST_INSERT_POSITION && !images.get(FIRST_INSERT_POSITION).isInsertion) {
                Image insertionItem = new Image();
                insertionItem.isInsertion = true;
                images.add(FIRST_INSERT_POSITION, insertionItem);
            }
            notifyDataSetChanged();
        }
    }

    public void clear() {
        images.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return isInsertionPosition(position) ? INSERTION_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == INSERTION_VIEW_TYPE
                ? new InsertionViewHolder(parent.getContext())
                : new SquareImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_image, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Insertion holders get no binding; real ones get the image at this adapter position plus
        // its placeholder-adjusted index.
        if (holder instanceof SquareImageViewHolder)
            ((SquareImageViewHolder) holder).bind(images.get(position), toDataPosition(position));
    }

    private int toDataPosition(int position) {
        // Subtracts one for each placeholder slot before the position: position 10 stays 10, 20
        // becomes 19, and 50 becomes 48.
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
