package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Wraps a freshly built InsertionItemView_ and marks it non-recyclable, so RecyclerView does not
 * reuse it for another position.
 */
public class InsertionViewHolder extends RecyclerView.ViewHolder
{
  public InsertionViewHolder(Context context)
  {
    super(InsertionItemView_.build(context));
    setIsRecyclable(false);
  }
}
