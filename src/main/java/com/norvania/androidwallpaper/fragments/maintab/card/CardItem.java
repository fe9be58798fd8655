/*
 * Implemented by items shown as home cards; getCardType tells which kind of card renders the item.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

// card item
public interface CardItem {
    int getCardType();
}
