/*
 * Shows a paged list of events in the channel-list layout, fetched from the API five at a time.
 * onViewReady sets up the list, its adapter and item taps, then starts a refresh. The pull view's
 * refresh and load-more callbacks both lead into loadEvents, which either replaces or appends the
 * adapter's events. The request in flight is kept in call so that onDestroy can cancel it.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.adapter.EventAdapter;
import com.norvania.androidwallpaper.fragments.others.ActiveDetailFragment_;
import com.norvania.androidwallpaper.models.Event;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_channel_list)
public class ActiveTabFragment extends BaseChannelListFragment {

    private EventAdapter adapter;
    /**
     * Page size sent to the API; a page shorter than this turns load-more off.
     */
    private final int pageSize2 = 5;

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        toolbarTitle.setText(R.string.channel_active);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EventAdapter();
        pullRecyclerView.setAdapter(adapter);

        this.pullRecyclerView.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {

            @Override public void onItemClick(View view, int position) {
                // A tap pushes a detail fragment that gets the whole Event under the "active"
                // argument key; a position with no event does nothing.
                Event event = adapter.getEvent(position);
                if (event != null) {
                    ActiveDetailFragment_.ActiveDetailFragmentBuilder fb =
                                    (ActiveDetailFragment_.ActiveDetailFragmentBuilder) ActiveDetailFragment_.newBuilder().arg("active", event);
                    fb.createFragment().pushFragment(getActivity());
                }
            }
        });
        // Starts the first load, which arrives through onRefresh.
        this.pullRecyclerView.beginRefresh();
    }

    private Call<List<Event>> call;

    private void loadEvents(final boolean refresh) {
        // Offset into the server list: 0 on refresh, otherwise the count already shown, e.g. with
        // 10 events loaded the next request asks for items 10 to 14.
        int skip = refresh ? 0 : adapter.getItemCount();
        call = ApiClient.getApi().eventList(skip, pageSize2);
        call.enqueue(new ApiCallback<List<Event>>() {
            @Override public void onSuccess(List<Event> result) {
                stopRefresh();
                if (refresh) {
                    adapter.setEvents(result);
                    // After the list is replaced, it jumps back to the top so the new first page
                    // is visible.
                    pullRecyclerView.getRecyclerView().scrollToPosition(0);
                } else {
                    adapter.addEvents(result);
                }
                notifyDataChanged();
                // A short page means the end was reached, e.g. 3 results against a page size of 5
                // disable load-more, while a full 5 keep it on.
                pullRecyclerView.setLoadingMoreEnabled(result.size() >= pageSize2);
            }

            @Override public void onError(RestError error) {
                stopRefresh();
                // The error layout appears only when there is nothing to show; a failed load-more
                // leaves the existing list in place.
                if (adapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
            }
        });
    }

    @Override
    protected void onReloadClick(View view) {
        pullRecyclerView.beginRefresh();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request so its callback does not touch the adapter after the
        // fragment is gone.
        if (call != null) call.cancel();
        super.onDestroy();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        loadEvents(true);
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        loadEvents(false);
    }
}
