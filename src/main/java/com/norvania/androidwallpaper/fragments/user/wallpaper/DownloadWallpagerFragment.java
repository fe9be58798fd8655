/*
 * Shows downloaded wallpapers in a three-column grid and lets the user select and delete them. The
 * grid is filled once from ImageCache in onViewReady and then grows through ImageAddedEvent.
 * Status events on the event bus drive the page: PENDING turns on selection mode, RUNNING asks for
 * confirmation, and READ or FINISHED resets the page. The images held by ImageManager are the ones
 * counted and deleted, and that shared set is cleared whenever the page resets or is hidden.
 * Deletion runs in DeleteTask off the main thread, and its callback then updates the adapter and
 * posts FINISHED.
 */
package com.norvania.androidwallpaper.fragments.user.wallpaper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.TransparentPageFragment;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.FileUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.constants.Status;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_editable_photos)
public class DownloadWallpagerFragment extends TransparentPageFragment
        implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    /**
     * Stays null until onViewReady runs, which is why the image-added handler checks it before
     * use.
     */
    private DownloadAdapter wallpaperAdapter;

    private Status status;

    /**
     * Turns true after the first confirm click and false again in onComplete. While true it stops
     * a second DeleteTask and keeps onDismiss from posting FINISHED, because onComplete posts
     * FINISHED itself.
     */
    private boolean deleteInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onEvent and onEventMainThread receive bus events; it is paired with the unregister
        // in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        wallpaperAdapter = new DownloadAdapter();
        pullRecyclerView.setAdapter(wallpaperAdapter);
        pullRecyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(),R.dimen.spacing_tiny));
        // Adds the images already in the cache; images added later come through ImageAddedEvent.
        wallpaperAdapter.addAll(ImageCache.getInstance().getImages());
        // The whole list is local, so there is no paging and onRefresh and onLoadMore do nothing.
        pullRecyclerView.setLoadingMoreEnabled(false);
        // Sets the first empty-view and more-button state from what the cache supplied.
        createReloadListener();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {

    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can call this before the fragment is attached, and this guard skips that case.
        if (isAdded()) {
            if (isVisibleToUser) {
                // The visibility flag is already set by super, so this fragment's own onEvent
                // handles the READ it posts here and resets itself.
                EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.READ));
            } else {
                // A page that is leaving view drops the shared selection and unchecks its items.
                ImageManager.getInstance().clear();
                wallpaperAdapter.setSelectionMode(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it changes the adapter; before the view is ready the event is
     * skipped, since onViewReady seeds the grid from the cache.
     */
    public void onEventMainThread(ImageCache.ImageAddedEvent event) {
        if (wallpaperAdapter == null) return;
        wallpaperAdapter.add(event.image);
        // The list now holds at least one image, so the empty view no longer applies.
        hideEmptyView();
    }

    public void onEvent(WallpagerPagerContainerFragment.StatusEvent event) {
        // Pages that are not visible ignore status events, so only the page in front acts on a
        // change.
        if (!getUserVisibleHint()) return;
        if (event == null || event.status == null) return;
        switch (event.status) {
            case PENDING:
                // With no images there is nothing to select, so the page posts FINISHED at once to
                // end the flow.
                if (!wallpaperAdapter.isEmpty())
                    wallpaperAdapter.setSelectionMode(true);
                else {
                    ToastUtils.getInstance().showToast("没有可选择壁纸!");
                    EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.FINISHED));
                }
                break;

            case RUNNING:
                confirmDelete();
                break;

            case READ:
            case FINISHED:
                // Both statuses end any selection and refresh the empty view and the parent's more
                // button.
                createReloadListener();
                break;
        }
    }

    /**
     * Clears the shared selection and leaves selection mode. It then shows either the empty view
     * with the more action hidden, or the more action. The casts require the parent fragment to be
     * a WallpagerPagerContainerFragment.
     */
    private void createReloadListener() {
        ImageManager.getInstance().clear();
        wallpaperAdapter.setSelectionMode(false);
        if (wallpaperAdapter.isEmpty()) {
            showEmptyView("您还没有进行相关的下载哦~", R.drawable.empty_my_download);
            ((WallpagerPagerContainerFragment)getParentFragment()).hideMore();
        }else {
            ((WallpagerPagerContainerFragment)getParentFragment()).showMore();
        }
    }

    @Override
    public void notifyDataChanged() {
        EventBusHelper.post(new WallpagerPagerContainerFragment.ResetEvent());
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.DOWNLOADED_WALLPAGER;
    }

    @Override
    public String getTitle(Context context, int screenWidth) {
        return context.getString(R.string.my_downloads);
    }

    private void confirmDelete() {
        // The title carries the selected count, so with three images selected the title shows 3.
        String title = String.format("确定移除这 %d 张壁纸?", ImageManager.getInstance().size());
        SimpleDialogFragment.showDeleteAlbumsDialog(
                getChildFragmentManager(),
                title,
                new SimpleDialogFragment.ButtonClickCallback() {
                    @Override
                    public void onClick(final DialogFragment dialog, View v) {
                        // Takes a snapshot so that later clears of ImageManager, such as hiding
                        // the page, do not change which items onComplete removes from the adapter.
                        final ArrayList<Image> selected = new ArrayList<Image>(ImageManager.getInstance().getImages());
                        // Only the first confirm click starts a task; the flag set just below
                        // blocks any repeats.
                        if(!deleteInProgress) {
                            new DeleteTask(new DeleteCallback() {
                                @Override
                                public void onComplete() {
                                    deleteInProgress = false;
                                    ToastUtils.getInstance().showToast("删除成功");
                                    // Runs on the main thread from onPostExecute, after the cache
                                    // entries and files are gone.
                                    wallpaperAdapter.removeAll(selected);
                                    EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.FINISHED));
                                    if(wallpaperAdapter.isEmpty()) showEmptyMessage("您还没有进行相关的下载哦~");
                                }
                            }).execute((Image[]) selected.toArray(new Image[selected.size()]));
                        }
                        deleteInProgress = true;
                    }
                },
                new DialogInterface.OnDismissListener() {
                    // Dismissal follows both cancel and confirm. FINISHED is posted here only on
                    // the cancel path, because a started delete posts it from onComplete.
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ((WallpagerPagerContainerFragment)getParentFragment()).showMore();
                        if(!deleteInProgress) {
                            EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.FINISHED));
                        }
                    }
                }
        );
    }

    /**
     * Called on the main thread once DeleteTask has finished.
     */
    public interface DeleteCallback{
        public void onComplete();
    }

    /**
     * As a static nested class it does not capture the fragment, but the listener passed in does.
     */
    private static class DeleteTask extends AsyncTask<Image, Void, Void> {
        private DeleteCallback listener;

        public DeleteTask(DeleteCallback listener) {
            this.listener = listener;
        }

        protected Void deleteImages(Image... images) {
            // A null varargs array is tolerated. Each image is removed from the cache first and
            // then has its file deleted.
            if (images != null) {
                for (Image i : images) {
                    ImageCache.getInstance().removeImage(i);
                    FileUtils.deleteFile(i.filePath);
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground(Image... images) {
            return deleteImages(images);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onFinished(aVoid);
        }

        protected void onFinished(Void aVoid) {
            // The base onPostExecute runs first; a null listener means no one is told.
            super.onPostExecute(aVoid);
            if (listener != null) listener.onComplete();
        }

    }

    private static class DownloadAdapter extends ViewItemAdapter<Image> {
        /**
         * Read by bindItemView so each item knows whether to show its checkable state.
         */
        boolean selectionMode = false;

        private void setSelectionMode(boolean selectionMode) {
            // Rebinding happens only when the flag actually changes, so repeated resets do not
            // refresh the grid.
            if (this.selectionMode != selectionMode) {
                this.selectionMode = selectionMode;
                notifyDataSetChanged();
            }
        }

        @Override
        protected View createItemView(Context context) {
            return PhotoCheckableItemView_.build(context);
        }

        @Override
        protected void bindItemView(View view, int position) {
            ((PhotoCheckableItemView) view).bind(get(position), selectionMode);
        }
    }

}
