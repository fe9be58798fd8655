/*
 * A home card that holds a date and its images; it reports card type 7, the same as TodayRank.
 */
package com.norvania.androidwallpaper.models;

import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;

import java.util.List;

public class NewHotBean implements CardItem {
    public String date;
    public List<Image> list;

    @Override
    public int getCardType() {
        return 7;
    }
}
