/*
 * Wraps the recommended images as card type 8; HomeInfo creates it only for a non-empty list.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;

import java.util.List;

/*底部敬请期待*/
public class LookAround implements CardItem {

    public List<Image> list;

    @Override
    public int getCardType() {
        return 8;
    }
}
