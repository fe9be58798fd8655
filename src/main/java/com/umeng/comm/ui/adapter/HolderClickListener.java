/*
 * Forwards a RecyclerView row click to the adapter's AdapterView.OnItemClickListener, which
 * BaseListAdapter attaches only when that listener is set.
 */
package com.umeng.comm.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HolderClickListener implements View.OnClickListener {
    final BaseListAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    HolderClickListener(BaseListAdapter adapter, RecyclerView.ViewHolder holder, int _position) {
        this.adapter = adapter;
        this.holder = holder;
        position = _position;
    }

    @Override
    public void onClick(View v) {
        // No AdapterView exists here, so the parent is null and the position doubles as the id; it
        // is the position captured at bind time.
        adapter.itemClickListener.onItemClick(null, holder.itemView,
                position, position);
    }
}
