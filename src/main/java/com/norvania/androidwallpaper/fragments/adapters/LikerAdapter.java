/*
 * Shows LikerBean items in a RecyclerView with one LikerView per holder. The base hooks forward to
 * the overridable createLikerView and bindLikerView.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.view.ViewGroup;

import com.norvania.androidwallpaper.fragments.adapters.views.LikerView;
import com.norvania.androidwallpaper.fragments.adapters.views.LikerView_;
import com.norvania.androidwallpaper.models.LikerBean;

public class LikerAdapter extends BaseRecyclerAdapter<LikerBean, LikerView> {
    @Override
    protected LikerView createItemView(ViewGroup parent, int viewType) {
        return createLikerView(parent, viewType);
    }

    @Override
    protected void bindItemView(LikerView itemView, int position) {
        bindLikerView(itemView, position);
    }


    protected LikerView createLikerView(ViewGroup parent, int viewType) {
        return LikerView_.build(parent.getContext());
    }

    protected void bindLikerView(LikerView likerView, int position) {
        // Passes the item together with the base adapter's click listener, which stays null until
        // setItemClickListener is called.
        likerView.bind(getItem(position), itemClickListener);
    }
}
