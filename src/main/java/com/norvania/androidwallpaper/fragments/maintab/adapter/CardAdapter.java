/*
 * Shows a list of CardItem objects in a RecyclerView, where each card's own type becomes its view
 * type and CardFactory builds the holder for that type. The holder for view type 0 is built once,
 * cast to BannerCardViewHolder and kept in headerCard, so getHeaderCard can hand it out once the
 * list has created it. setCards and removeCard change the list without notifying observers.
 */
package com.norvania.androidwallpaper.fragments.maintab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.fragments.maintab.card.BannerCardViewHolder;
import com.norvania.androidwallpaper.fragments.maintab.card.CardFactory;
import com.norvania.androidwallpaper.fragments.maintab.card.CardItem;
import com.norvania.androidwallpaper.fragments.maintab.card.CardViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    private List<CardItem> cards = new ArrayList<>();
    private BannerCardViewHolder headerCard;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardHolder((CardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    public void setCards(List<CardItem> list) {
        if (null != list) {
            // The caller's list object is kept, not copied, so later changes to it show up here.
            cards = list;
        }
    }

    public void removeCard(int position) {
        cards.remove(position);
    }

    public CardItem getCard(int position) {
        return cards.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getCardType();
    }

    public CardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        CardViewHolder cardViewHolder = null;
        // view type 0 is the banner card, created once and reused
        if (viewType == 0) {
            // Until RecyclerView asks for a type-0 holder, headerCard stays null and getHeaderCard
            // returns null.
            if (headerCard == null) {
                headerCard = (BannerCardViewHolder) CardFactory.create(parent.getContext(), parent, viewType);
            }
            cardViewHolder = headerCard;
        } else {
             cardViewHolder = CardFactory.create(parent.getContext(), parent, viewType);
        }
        return cardViewHolder;
    }

    public void bindCardHolder(CardViewHolder holder,  int position) {
        holder.bindData(cards.get(position));
        // The card is bound first, then the holder is given its adapter position.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public BannerCardViewHolder getHeaderCard() {
        return headerCard;
    }
}
