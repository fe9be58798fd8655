package com.umeng.comm.ui.adapter;

import android.content.Context;

/**
 * Reports the size of the whole item list as its count.
 */
public class ListCountAdapter extends ImageGridAdapter {

    /**
     * @param context
     */
    public ListCountAdapter(Context context) {
        super(context);
    }
    
    @Override
    public int getCount() {
        // Returns the full list size, replacing the parent's count.
        return items.size();
    }
}
