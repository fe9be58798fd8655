package com.norvania.androidwallpaper.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.fragments.adapters.views.SearchResultView;
import com.norvania.androidwallpaper.fragments.adapters.views.SearchResultView_;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.views.widgets.items.InsertionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Image grid that places placeholder items at list indexes 15 and 46 and renders them with their
 * own view type.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // first insertion position in the image list
    private static final int FIRST_INSERTION_INDEX = 15;

    // second insertion position in the image list
    private static final int SECOND_INSERTION_INDEX = 46;

    // insertion view type
    private static final int INSERTION_VIEW_TYPE = 1000;

    private List<Image> images = new ArrayList<>();

    /**
     * The check is by position, not by the isInsertion flag, so the view type follows the index
     * even if no placeholder is there.
     */
    public boolean isInsertionPosition(int position) {
        return FIRST_INSERTION_INDEX == position || SECOND_INSERTION_INDEX == position;
    }

    public Image getImage(int position) {
        return position > -1 && position < images.size() ? images.get(position) : null;
    }

    public void addImages(List<Image> list) {
        if (null != list) {
            images.addAll(list);
            // Only the second slot is filled on append. Once the list holds more than 46 items,
            // one placeholder is inserted at 46 unless it already holds one.
            insertPlaceholder(SECOND_INSERTION_INDEX);
            notifyDataSetChanged();
        }
    }

    public void setImages(List<Image> list) {
        if (null != list) {
            images.clear();
            images.addAll(list);
            // On reset the first slot is filled when more than 15 images arrive, and the second
            // slot when the list then holds more than 46 items.
            insertPlaceholder(FIRST_INSERTION_INDEX);
            insertPlaceholder(SECOND_INSERTION_INDEX);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isInsertionPosition(position) ? INSERTION_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType == INSERTION_VIEW_TYPE)
                ? new InsertionViewHolder(parent.getContext())
                : new RecyclerView.ViewHolder(SearchResultView_.build(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder) {
            View itemView = holder.itemView;
            // Placeholder holders are skipped; they have no bind step.
            if (null != itemView && itemView instanceof SearchResultView) {
                ((SearchResultView) itemView).bind(getImage(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Filter out insertion views, return the rest images
     *
     * @return filtered images
     */
    public List<Image> getImagesWithoutInsertions(){
        List<Image> list = new ArrayList<>();
        for(Image image : images){
            if(!image.isInsertion){
                list.add(image);
            }
        }
        return list;
    }

    /**
     * Inserts a placeholder at position once the list reaches past it, unless one is already there.
     */
    private void insertPlaceholder(int position) {
        if (images.size() > position && !images.get(position).isInsertion) {
            Image insertion = new Image();
            insertion.isInsertion = true;
            images.add(position, insertion);
        }
    }
}
