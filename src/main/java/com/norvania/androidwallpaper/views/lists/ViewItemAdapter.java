/*
 * BaseListAdapter for RecyclerView in which subclasses build and fill plain item views under a
 * single view type. Each created view gets a click handler. The handler reads the position stored
 * as a view tag at bind time and forwards the click to the item listener.
 */
package com.norvania.androidwallpaper.views.lists;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

// For RecyclerView
public abstract class ViewItemAdapter<E> extends BaseListAdapter<E, RecyclerView.ViewHolder> {
  /**
   * May be null, in which case clicks are ignored. Because the handler reads this field at click
   * time, it can be set after views exist.
   */
  private PullRecyclerView.OnItemClickListener listener;

  protected abstract View createItemView(Context context);

  protected abstract void bindItemView(View view, int position);


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = createItemView(parent.getContext());

    view.setOnClickListener(createClickListener()); // reads the position from tag_position

    return new RecyclerView.ViewHolder(view) {
    };
  }

  public void setOnItemClickListener(PullRecyclerView.OnItemClickListener listener) {
    this.listener = listener;
  }

  private View.OnClickListener createClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener == null) return;
        int pos = (int) v.getTag(R.id.tag_position);
        listener.onItemClick(v, pos);
      }
    };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final View view = holder.itemView;
    // Re-tagged on every bind because recycled views move to new positions. The click handler
    // reports this last bound position.
    view.setTag(R.id.tag_position, position);

    bindItemView(view, position);
  }


}
