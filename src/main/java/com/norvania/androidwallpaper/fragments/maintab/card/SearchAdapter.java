/*
 * List adapter that renders Image entries as keyword tiles for the hot-search list, each with a
 * thumbnail and its keyword text. getView reuses a recycled row when one is given and takes its
 * SearchItemHolder from the view tag. Otherwise it inflates a new row and attaches a new holder.
 * Either way the holder is rebound to the item at the requested position.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.views.adapter.BaseListAdapter;

public class SearchAdapter extends BaseListAdapter<Image> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder;
        View view = convertView;
        if (view == null) {
            // With a null root, the layout parameters on the row's root are not applied against
            // the list.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searches, null);
            holder = new SearchItemHolder(view);
            view.setTag(holder);
        } else {
            // Relies on every row inflated above having been tagged with its holder.
            holder = (SearchItemHolder) view.getTag();
        }
        holder.bind(getItem(position));
        return view;
    }

    private class SearchItemHolder {

        private View imageContainer;
        private ImageView imageView;
        private TextView nameView;

        public SearchItemHolder(View view) {
            imageContainer = view.findViewById(R.id.image_container);
            imageView = (ImageView) view.findViewById(R.id.image);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }

        public void bind(Image image) {
            // A null item leaves a recycled row showing its previous image and keyword.
            if (null != image) {
                ImageLoader.loadImage(image.imgUrl, imageView);
                nameView.setText(image.keyWord);
            }
        }
    }
}
