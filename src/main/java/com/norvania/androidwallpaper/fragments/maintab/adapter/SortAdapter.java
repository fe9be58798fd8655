/*
 * Shows ImageSort entries as rows from item_sort, each with an image and a title. The click
 * listener given to the constructor is attached to each row once, when its holder is made. Each
 * bind stores the current ImageSort on the row under tag_bean so the listener can tell which entry
 * a tapped row holds. setSorts swaps in the caller's list and refreshes the whole view.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.ImageSort;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter {

    private List<ImageSort> sorts = new ArrayList<>();
    private View.OnClickListener clickListener;

    public SortAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setSorts(List<ImageSort> list) {
        if (null != list) {
            // The list is kept by reference, so edits the caller makes later are seen on the next
            // bind or count.
            sorts = list;
            notifyDataSetChanged();
        }
    }

    class SortViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView;

        public SortViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            // Set once per holder, not per bind; a recycled row keeps the listener and only its
            // tag changes.
            itemView.setOnClickListener(clickListener);
        }

        public void bind(ImageSort imageSort) {
            ImageLoader.loadImage(imageSort.imgUrl, imageView, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    // Returning false leaves the failure to Glide's usual handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The result is cast to Drawable and set on the view by hand; returning false
                    // then lets Glide also deliver it to the target as usual.
                    imageView.setImageDrawable((Drawable) resource);
                    return false;
                }
            });
            titleView.setText(imageSort.title);
            itemView.setTag(R.id.tag_bean, imageSort);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSortHolder((SortViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSortHolder(parent, viewType);
    }

    public SortViewHolder createSortHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies layout params from the parent without
        // adding the row yet; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false);
        SortViewHolder sortViewHolder = new SortViewHolder(view);
        return sortViewHolder;
    }

    public void bindSortHolder(SortViewHolder holder, int position) {
        holder.bind(sorts.get(position));
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }
}
