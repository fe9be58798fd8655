/*
 * Supplies a RecyclerView with image thumbnails plus ad slots at adapter positions 15 and 46. The
 * slots are Image objects flagged isInsertion and are stored in the same list as real images, so
 * item count, getImage indices and bind positions all count them. getItemViewType picks the ad
 * type by position alone. It creates an InsertionViewHolder there and an ImageViewHolder
 * elsewhere.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.content.Context;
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

public class SquareImageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int VIEW_TYPE_AD = 1000;
    private final static int FIRST_AD_POSITION = 15;
    private final static int SECOND_AD_POSITION = 46;

    private List<Image> images = new ArrayList<Image>();
    private View.OnClickListener clickListener;

    public SquareImageAdapter2(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isInsertionPosition(int position) {
        return FIRST_AD_POSITION == position || SECOND_AD_POSITION == position;
    }

    /**
     * Indices count placeholders, so 15 or 46 can return a flagged placeholder; out of range gives
     * null.
     */
    public Image getImage(int index) {
        if (index > -1 && index < images.size()) {
            return images.get(index);
        } else {
            return null;
        }
    }

    /**
     * Only the second slot is checked here: after replaceImages with 40 images the list holds 41,
     * appending 20 makes 61, and a placeholder goes in at 46, giving 62.
     */
    public void appendImages(List<Image> images) {
        if (images != null) {
            this.images.addAll(images);

            insertPlaceholder(SECOND_AD_POSITION);
        }
    }

    /**
     * Order matters: the slot at 15 goes in first and shifts later images by one, so the slot at
     * 46 lands at its adapter position; 16 to 45 images get only the first slot.
     */
    public void replaceImages(List<Image> images) {
        if (images != null) {
            this.images.clear();
            this.images.addAll(images);

            insertPlaceholder(FIRST_AD_POSITION);

            insertPlaceholder(SECOND_AD_POSITION);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isInsertionPosition(position)) {
            return VIEW_TYPE_AD;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void clearImages() {
        images.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType == VIEW_TYPE_AD) {

            return new InsertionViewHolder(viewGroup.getContext());
        } else {
            final Context context = viewGroup.getContext();
            final View view = LayoutInflater.from(context).inflate(R.layout.item_square_image, null);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // The raw position indexes the list because placeholders are stored in it; toDataPosition
        // only feeds the tag index. Ad holders are not bound.
        if (viewHolder instanceof ImageViewHolder) {
            ((ImageViewHolder) viewHolder).bind(images.get(i), toDataPosition(i));
        }
    }

    // Maps an adapter position to its index without the inserted ad items
    private int toDataPosition(int position) {
        // E.g. 50 maps to 48, 20 to 19 and 10 to 10.
        if (position >= SECOND_AD_POSITION) {
            return position - 2;
        } else if (position >= FIRST_AD_POSITION) {
            return position - 1;
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageViewHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imageView.setOnClickListener(clickListener);
        }

        public void bind(final Image image, final int position) {
            if (null != image) {
                ImageLoader.loadImage(image.smallImgUrl, imageView);
                // Tags the data index offset by 3; a null image leaves a recycled holder's earlier
                // load and tag in place.
                imageView.setTag(R.id.tag_index, position + 3);
            }
        }
    }

    /**
     * Inserts a placeholder at position once the list reaches past it, unless one is already there.
     */
    private void insertPlaceholder(int position) {
        // Checking isInsertion keeps a repeated call from stacking a second placeholder at one
        // index.
        if (this.images.size() > position && !this.images.get(position).isInsertion) {
            Image insertion = new Image();
            insertion.isInsertion = true;
            this.images.add(position, insertion);
        }
    }
}
