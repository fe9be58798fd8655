/*
 * Wraps hot-search images as card type 6; HomeInfo builds it only for a non-empty list.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;

import java.util.List;

public class HotSearches implements CardItem {

    public List<Image> list;

    @Override
    public int getCardType() {
        return 6;
    }
}
