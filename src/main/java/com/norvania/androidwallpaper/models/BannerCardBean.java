/*
 * Wraps the carousel list as card type 0, so it fits into a card list.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;

import java.util.List;

public class BannerCardBean extends BaseModel implements CardItem {
    public List<Banner> list;

    @Override
    public int getCardType() {
        return 0;
    }
}
