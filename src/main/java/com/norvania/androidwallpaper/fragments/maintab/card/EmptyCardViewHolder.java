/*
 * Holder for a card with nothing to bind: bindData ignores its item, leaving the view as it was
 * inflated.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;

public class EmptyCardViewHolder extends CardViewHolder {
    public EmptyCardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(CardItem item) {

    }
}
