/*
 * Lists albums for the current user in pages of five, with the same refresh and load-more flow as
 * the event tab. It also listens on the event bus: posting an EventSubscriber reloads the whole
 * list at its current length behind a translucent loading view. Registration happens in
 * onViewCreated, and onDestroy unregisters and cancels the last request stored in call. Tapping an
 * album adds a detail fragment for its id with a slide animation.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment_;
import com.norvania.androidwallpaper.fragments.maintab.adapter.AlbumAdapter;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_channel_list)
public class AlbumTabFragment extends BaseChannelListFragment {

    /**
     * Page size sent with every paged request; a shorter reply ends load-more.
     */
    private final int pageSize3 = 5;
    private AlbumAdapter adapter;

    /**
     * Carries no data; posting an instance of this type alone makes onEvent reload the list.
     */
    public static class EventSubscriber implements EventBusHelper.BusEvent {

    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        toolbarTitle.setText(R.string.channel_album_selection);
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlbumAdapter();
        pullRecyclerView.setAdapter(adapter);
        this.pullRecyclerView.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {

            @Override public void onItemClick(View view, int position) {
                final Album album = adapter.getAlbum(position);
                if (album != null) {
                    // Only the album's id reaches the detail fragment, under the "album_id" key.
                    AlbumDetailFragment_.AlbumDetailFragmentBuilder b = (AlbumDetailFragment_.AlbumDetailFragmentBuilder) AlbumDetailFragment_.builder().arg("album_id", album.id);
                    addFragmentWithAnim(b.create(), R.anim.slide_right_in, R.anim.slide_right_out);
                }
            }
        });
        this.pullRecyclerView.beginRefresh();
    }

    private Call<List<Album>> call;

    private void loadAlbums(final boolean refresh) {
        // Offset is 0 on refresh, otherwise the number of albums already loaded, insertion rows
        // left out.
        int skip = 0;
        // Insertion rows are not counted in the offset, e.g. 7 rows holding 2 insertions give skip
        // 5. On refresh the loop condition fails at once, so skip stays 0.
        for (int i = 0; !refresh && i < adapter.getItemCount(); i++) if (!adapter.getAlbum(i).isInsertion) skip++;
        String userId = CommunityManager.getInstance().getCurrentUserId();
        call = ApiClient.getApi().albumList(userId, skip, pageSize3, 2);
        call.enqueue(new ApiCallback<List<Album>>() {
            @Override public void onSuccess(List<Album> data) {
                stopRefresh();
                if (refresh) {
                    adapter.setAlbums(data);
                    pullRecyclerView.getRecyclerView().scrollToPosition(0);
                } else {
                    adapter.addAlbums(data);
                }
                // Notifies through the pull view's adapter, not the local field.
                pullRecyclerView.getAdapter().notifyDataSetChanged();
                // e.g. 5 albums keep load-more on, while 2 mean the end was reached.
                pullRecyclerView.setLoadingMoreEnabled(data.size() >= pageSize3);
            }

            @Override public void onError(RestError error) {
                stopRefresh();
                if (adapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
            }
        });
    }

    /**
     * Reloads from offset 0 with a count equal to the adapter's current row count, insertion rows
     * included, e.g. 12 rows ask for 12 albums. The list therefore keeps its length, and the
     * scroll position is left as it is. The request goes into the same call field, so onDestroy
     * cancels it too.
     */
    public void onEvent(EventSubscriber e) {
        showTranslucentLoadingById(R.id.content_layout);
        String userId = CommunityManager.getInstance().getCurrentUserId();
        call = ApiClient.getApi().albumList(userId, 0, adapter.getItemCount(), 2);
        call.enqueue(new ApiCallback<List<Album>>() {
            @Override public void onSuccess(List<Album> data) {
                adapter.setAlbums(data);
                pullRecyclerView.getAdapter().notifyDataSetChanged();
                hideLoading();
            }

            @Override public void onError(RestError error) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onReloadClick(View view) {
        pullRecyclerView.beginRefresh();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        loadAlbums(true);
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        loadAlbums(false);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request and stops bus delivery before the fragment is torn down.
        if (call != null) call.cancel();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
