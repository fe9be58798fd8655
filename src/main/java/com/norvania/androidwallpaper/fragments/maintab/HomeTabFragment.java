/*
 * Shows the home feed of cards in a pull-to-refresh list without paging, so each refresh replaces
 * every card. The fragment listens on the event bus only while it is resumed and starts or stops
 * the header card's auto-fling at the same points. A PositionEvent removes one card. Removing a
 * type-1 card also changes what later loads ask getCardItems for.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.maintab.adapter.CardAdapter;
import com.norvania.androidwallpaper.models.HomeInfo;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.layout_pull_recycler)
public class HomeTabFragment extends BasePullRecyclerFragment {

    private CardAdapter adapter;
    /**
     * Set once a card of type 1 is removed and never cleared, so every later load passes false to
     * getCardItems.
     */
    private boolean hasTypeOneCard;

    public static class PositionEvent implements EventBusHelper.BusEvent {
        /**
         * Adapter index of the card to remove.
         */
        int position;

        public PositionEvent(int position) {
            this.position = position;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        // Only runs when the adapter has a header card; a list without one is skipped.
        if (adapter.getHeaderCard() != null) adapter.getHeaderCard().startAutoFling();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
        if (adapter.getHeaderCard() != null) adapter.getHeaderCard().stopAutoFling();
    }

    public void loadHomeData() {
        // Integer.valueOf throws NumberFormatException if the version string is not numeric, and
        // no request is sent.
        int version = Integer.valueOf(AppUtils.getAppVersion(getActivity(), true));
        ApiClient.getApi().home(version).enqueue(new ApiCallback<HomeInfo>() {
            @Override public void onSuccess(HomeInfo result) {
                // Two display flags from the server are saved to preferences before the cards are
                // shown.
                AppPrefs.setAppRecommend(getActivity(), result.showAppIcon);
                AppPrefs.setTheme(getActivity(), result.showThemeIcon);
                // The flag is inverted here: true while no type-1 card has been removed.
                adapter.setCards(result.getCardItems(!hasTypeOneCard));
                notifyDataChanged();
                pullRecyclerView.getRecyclerView().scrollToPosition(0);
                stopRefresh();
            }

            @Override public void onError(RestError error) {
                stopRefresh();
                // A failure with nothing on screen shows the error view on the parent; otherwise
                // the old cards stay and a toast reports it.
                if (adapter.getItemCount() == 0) showErrorOnParent();
                else ToastUtils.getInstance().showToast("加载数据失败");
            }
        });
    }

    public void onEvent(PositionEvent event) {
        // The card's type is read before removal, since afterwards the position points at a
        // different card.
        if(adapter.getCard(event.position).getCardType() == 1) hasTypeOneCard = true;
        adapter.removeCard(event.position);
        // Notifies a single removal so DefaultItemAnimator can animate it, instead of rebinding
        // the whole list.
        notifyItemRemoved(event.position);
    }

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        // Turned off because the home data comes in one request; onLoadMore is left empty to
        // match.
        pullRecyclerView.setLoadingMoreEnabled(false);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pullRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CardAdapter();
        pullRecyclerView.setAdapter(adapter);
        // Starts the first load through onRefresh.
        pullRecyclerView.beginRefresh();
    }

    @Override
    protected void onReloadClick(View view) {
        pullRecyclerView.beginRefresh();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        loadHomeData();
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
    }
}
