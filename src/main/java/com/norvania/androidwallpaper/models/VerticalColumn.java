/*
 * A home card of type 5 that carries a list of images.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;

import java.util.List;

public class VerticalColumn implements CardItem {
    public List<Image> list;

    @Override public int getCardType() {
        return 5;
    }
}
