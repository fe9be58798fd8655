/*
 * Lists TodayRank entries as rows from item_ranking, each with a date and a grid of up to nine
 * images. Every bind looks up cells img_0 to img_8 by name, loads one image per item in the bean's
 * list and clears the rest. Each filled cell is tagged with its image index and row position for
 * the single click listener passed in at construction. The mutators change the rank list and call
 * notifyDataSetChanged.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.TodayRank;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.ResourceUtils;
import com.norvania.androidwallpaper.views.widgets.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {

    private List<TodayRank> ranks = new ArrayList<>();
    /**
     * Shared by every filled image cell; cleared cells have it removed, so empty cells carry no
     * listener.
     */
    private View.OnClickListener clickListener;

    public class RankViewHolder extends RecyclerView.ViewHolder {

        private SquareImageView[] dayImages;
        private TextView dateView;

        public RankViewHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }

        public void bind(TodayRank bean, int position) {
            if (null != bean) {
                dateView.setText(bean.date);

                // The array is rebuilt on each bind and holds only the cells found during that
                // bind.
                dayImages = new SquareImageView[9];
                for (int i = 0; i < dayImages.length; i++) {
                    // Ids are resolved by name at bind time; a result of 0 or less is treated as
                    // not found, and that cell is left untouched.
                    int id = ResourceUtils.getResourceId(itemView.getContext(), "img_" + i);
                    // A cell is set only if the bean has an item for it and its id exists; cells
                    // past the list size are cleared of what a recycled row left there.
                    if (i < bean.list.size() && id > 0) {
                        dayImages[i] = (SquareImageView) itemView.findViewById(id);

                        ImageLoader.loadImage(bean.list.get(i).imgUrl, dayImages[i]);
                        // Index i and the row position let the listener read which image in which
                        // row was tapped: the third image in row 4 carries index 2 and position 4.
                        dayImages[i].setTag(R.id.tag_index, i);
                        dayImages[i].setTag(R.id.tag_position, position);
                        dayImages[i].setOnClickListener(clickListener);
                    } else if (id > 0) {
                        dayImages[i] = (SquareImageView) itemView.findViewById(id);

                        dayImages[i].setImageDrawable(null);
                        dayImages[i].setTag(R.id.tag_index, null);
                        dayImages[i].setTag(R.id.tag_position, null);
                        dayImages[i].setOnClickListener(null);
                    }
                }
            }
        }
    }

    public RankAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Returns null outside 0 to size minus 1; bindRankHolder reads the list directly without this
     * check.
     */
    public TodayRank getRank(int position) {
        if (position > -1 && position < ranks.size())
            return ranks.get(position);
        return null;
    }

    public void addRank(TodayRank rank) {
        if (null != rank) {
            ranks.add(rank);
            notifyDataSetChanged();
        }
    }

    public void addRanks(List<TodayRank> list) {
        if (null != list) {
            ranks.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setRanks(List<TodayRank> list) {
        if (null != list) {
            ranks.clear();
            ranks.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRankHolder((RankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankHolder(parent, viewType);
    }

    public RankViewHolder createRankHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, null));
    }

    public void bindRankHolder(RankViewHolder holder, int position) {
        holder.bind(ranks.get(position), position);
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }
}
