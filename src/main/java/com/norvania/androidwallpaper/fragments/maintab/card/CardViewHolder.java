/*
 * Base holder for home cards. Subclasses fill their views in bindData, getContext comes from the
 * item view, and setPosition stores the row index that the close buttons post in a PositionEvent.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class CardViewHolder extends RecyclerView.ViewHolder {
    protected int position;
    public CardViewHolder(View itemView) {
        super(itemView);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void bindData(CardItem item);

    public Context getContext() {
        return itemView.getContext();
    }
}
