/*
 * Lists WallWord entries as rows from image_layout_mural, each showing an image, a date and a
 * text, with placeholder slots at adapter positions 2 and 7 routed to InsertionViewHolder. Unlike
 * the image adapters, a placeholder here is a plain new WallWord with no flag. The insert check
 * treats an item with an empty imgUrl as already being a placeholder. setWallWords refills the
 * list and fills slot 2, addWallWords appends and fills slot 7, and both refresh the view.
 * getImages converts every item that has an image URL into an Image.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.WallWord;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.views.widgets.items.InsertionItemView;
import com.norvania.androidwallpaper.views.widgets.items.InsertionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WallWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These positions get the insertion view type on every call, whatever item sits there.
     */
    private static final int FIRST_INSERT_POSITION = 2;
    private static final int SECOND_INSERT_POSITION = 7;
    private static final int INSERTION_VIEW_TYPE = 1000;

    private List<WallWord> wallWords = new ArrayList<>();

    public boolean isInsertionPosition(int position) {
        return FIRST_INSERT_POSITION == position || SECOND_INSERT_POSITION == position;
    }

    public class WallWordViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView dateView;
        private TextView nameView;

        public WallWordViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bind(WallWord bean) {
            // Rows built on an InsertionItemView are skipped even if a bean is present.
            if (null != bean && !(itemView instanceof InsertionItemView)) {
                ImageLoader.loadImage(bean.imgUrl, imageView);
                dateView.setText(bean.date);
                nameView.setText(bean.wallword);
            }
        }
    }

    public WallWord getWallWord(int position) {
        // Out-of-range positions, including negatives, give null.
        if (position > -1 && position < wallWords.size())
            return wallWords.get(position);
        return null;
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        for (WallWord wallWord : wallWords) {
            // TextUtils.isEmpty covers both null and empty URLs, so null entries and items without
            // an image are left out; each kept item goes through toImage.
            if (null != wallWord && !TextUtils.isEmpty(wallWord.imgUrl))
                images.add(wallWord.toImage());
        }
        return images;
    }

    public void addWallWords(List<WallWord> list) {
        if (null != list) {
            wallWords.addAll(list);
            // Example: 10 words set become 11 entries with a placeholder at 2; adding 5 gives 16,
            // and if the item at 7 has a non-empty imgUrl a new WallWord is inserted there, giving
            // 17.
            if (wallWords.size() > SECOND_INSERT_POSITION && !TextUtils.isEmpty(wallWords.get(SECOND_INSERT_POSITION).imgUrl)) {
                WallWord insertionItem = new WallWord();
                wallWords.add(SECOND_INSERT_POSITION, insertionItem);
            }
            notifyDataSetChanged();
        }
    }

    public void setWallWords(List<WallWord> list) {
        if (null != list) {
            wallWords.clear();
            wallWords.addAll(list);
            // With exactly two words nothing is inserted, since size 2 is not above 2. With three,
            // and a non-empty imgUrl on the third, the placeholder goes in at index 2 ahead of it.
            if (wallWords.size() > FIRST_INSERT_POSITION && !TextUtils.isEmpty(wallWords.get(FIRST_INSERT_POSITION).imgUrl)) {
                WallWord insertionItem = new WallWord();
                wallWords.add(FIRST_INSERT_POSITION, insertionItem);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isInsertionPosition(position) ? INSERTION_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == INSERTION_VIEW_TYPE
                ? new InsertionViewHolder(parent.getContext())
                : new WallWordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_layout_mural, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Writes the position and holder class name to standard output on every bind, with no line
        // break.
        System.out.print(position + " -> " + holder.getClass().getSimpleName());
        if (holder instanceof WallWordViewHolder) {
            ((WallWordViewHolder) holder).bind(wallWords.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return wallWords.size();
    }
}
