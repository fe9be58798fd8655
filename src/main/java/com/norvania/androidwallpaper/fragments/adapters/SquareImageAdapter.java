/*
 * RecyclerView adapter that shows Image items as item_square_image rows, each loaded from the
 * image's small URL. Every row shares the click listener given to the constructor. Binding tags
 * each row with its 1-based position under tag_index, so the position can be read from the clicked
 * view.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SquareImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Image> images = new ArrayList<>();

    private View.OnClickListener clickListener;

    public SquareImageAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Image getImage(int position) {
        // Out-of-range positions, including -1, give null rather than throwing.
        return position > -1 && position < images.size() ? images.get(position) : null;
    }

    public void addImage(Image image) {
        if (null != image) {
            images.add(image);
            notifyDataSetChanged();
        }
    }

    public void addImages(List<Image> list) {
        if (null != list) {
            images.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setImages(List<Image> list) {
        if (null != list) {
            images.clear();
            images.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<Image> getImages() {
        // Returns the live list; edits made through it do not notify.
        return images;
    }

    public void clear() {
        // Unlike the other mutators, this does not notify, so the view keeps showing the old rows
        // until a later change notifies.
        images.clear();
    }


    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the parent does not supply layout parameters to the
        // row's root.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_image, null));
    }

    public void bindHolder(ImageHolder holder, int position) {
        // Reads the list directly, so unlike getImage, an out-of-range position throws.
        holder.bind(images.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always creates an ImageHolder.
        bindHolder((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image);

            // Set once per holder, so every row, whether reused or not, reports to the same
            // listener.
            itemView.setOnClickListener(clickListener);
        }


        public void bind(Image image, int position) {
            // A null image leaves the row's previous picture and tag in place; otherwise position
            // 0 is tagged 1, position 1 is tagged 2, and so on.
            if (null != image) {
                ImageLoader.loadImage(image.smallImgUrl, imageView);
                /**
                 * Tag the item with its 1-based position
                 */
                itemView.setTag(R.id.tag_index, position + 1);
            }
        }
    }
}
