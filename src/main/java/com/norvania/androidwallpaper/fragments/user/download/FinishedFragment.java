/*
 * Lists the wallpapers held in ImageCache in a three-column grid and lets the user delete several
 * at once. A Status field drives the screen: READ is normal browsing, PENDING is selection mode
 * with confirm and cancel icons, and RUNNING shows a loading animation while a DeleteTask removes
 * the chosen images from the cache and disk in the background. FINISHED hides the animation and
 * drops straight back to READ. The selection lives in the ImageManager singleton, which READ and
 * onDestroy clear, and the adapter's selection flag decides whether items are drawn checkable.
 */
package com.norvania.androidwallpaper.fragments.user.download;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.constants.Status;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.FileUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 已完成
 * 
 */
@EFragment(R.layout.fragment_user_downlaod)
public class FinishedFragment extends BasePullRecyclerFragment {

    @ViewById(R.id.toolbar_more)
    ImageView moreButton;
    @ViewById(R.id.baffle)
    View baffle;
    @ViewById(R.id.toolbar_icon)
    ImageView toolbarIcon;

    /**
     * Created in onViewReady; setStatus, the click handlers and the delete callback all
     * dereference it.
     */
    private ImageAdapter adapter;

    /**
     * Starts null, so the first setStatus(READ) in onViewReady is not swallowed by the same-status
     * guard.
     */
    private Status status;

    @Override
    public void onDestroy() {
        // The selection is held by a singleton rather than by this fragment, so it is emptied here
        // to keep picks from carrying over.
        ImageManager.getInstance().clear();
        super.onDestroy();
    }

    @Click(R.id.toolbar_more)
    void onDeleteClicked(View v) {
        // The first press enters selection mode, and a press while PENDING asks to delete the
        // picked images; in RUNNING a press does nothing because neither branch matches.
        if (status == Status.READ) {
            adapter.setSelectionMode(true);
            setStatus(Status.PENDING);
        } else if (status == Status.PENDING) {
            // With nothing selected the screen stays in PENDING and only shows a warning toast.
            if (ImageManager.getInstance().isEmpty()) {
                ToastUtils.getInstance().showToast("请选择你要删除的壁纸!");
                return;
            }
            // 删除选中
            SimpleDialogFragment
                    .showDeleteAlbumsDialog(
                            getChildFragmentManager(),
                            String.format("确定删除这 %d 张壁纸?", ImageManager.getInstance().size()),

                            new SimpleDialogFragment.ButtonClickCallback() {
                                @Override
                                public void onClick(DialogFragment dialog,
                                        View v) {
                                    // Confirming moves to RUNNING, which shows the loading state
                                    // and starts the deletion.
                                    setStatus(Status.RUNNING);
                                }
                            },
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Any close that did not pass through confirm, such as cancel,
                                    // leaves selection mode and rebinds the items; RUNNING is
                                    // excluded so a confirmed delete is not undone here.
                                    if (status != Status.RUNNING) {
                                        setStatus(Status.READ);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
        }
    }

    @Click(R.id.toolbar_icon)
    @Override
    protected void onBackClick(View v) {
        // In selection mode, back cancels the selection instead of leaving the screen.
        if (adapter.isSelectionMode()) {
            setStatus(Status.READ);
        } else {
            super.onBackClick(v);
        }
    }

    @Override
    protected void onViewReady(PullRecyclerView pullView) {
        pullView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ImageAdapter();
        pullView.setAdapter(adapter);
        pullView.addItemDecoration(new ListSpacingDecoration(getActivity(),
                R.dimen.spacing_tiny));
        // Items come from ImageCache as it is at this moment; onRefresh and onLoadMore are empty,
        // so afterwards the list changes only through deletions.
        adapter.addAll(ImageCache.getInstance().getImages());
        // An empty cache hides the delete button, so selection mode cannot be entered.
        if (adapter.isEmpty()) {
            moreButton.setVisibility(View.GONE);
            showEmptyView("您还没有进行相关的下载哦~", R.drawable.empty_my_download);
        }
        pullView.setLoadingMoreEnabled(false);
        setStatus(Status.READ);
    }

    @Override
    protected void onRefresh(RecyclerView view) {

    }

    @Override
    protected void onLoadMore(RecyclerView view) {

    }

    public void setStatus(Status status) {
        // Repeated calls are no-ops, so for example a second READ does not clear the selection or
        // reset the icons again.
        if (status == null || this.status == status) {
            return;
        }
        this.status = status;
        switch (status) {
        case READ:
            // Leaving selection clears the picked images and redraws the items without check
            // marks.
            ImageManager.getInstance().clear();
            adapter.setSelectionMode(false);
            moreButton.setImageResource(R.drawable.deleter);
            toolbarIcon.setImageResource(R.drawable.toolbar_back);
            break;
        case PENDING:
            moreButton.setImageResource(R.drawable.tool_icon_sure);
            toolbarIcon.setImageResource(R.drawable.tool_icon_del);
            break;
        case RUNNING:
            showLoading();
            deleteSelected();
            break;
        case FINISHED:
            hideLoading();
            // FINISHED is transient: it chains straight into READ, so status never rests at
            // FINISHED.
            setStatus(Status.READ);
            break;
        default:
        }
    }

    /**
     * The baffle is shown while deleting, and the more button shows loading_anim, which is
     * animated only if it resolves to an AnimationDrawable.
     */
    protected void showLoading() {
        baffle.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.loading_anim);
        Drawable drawable = moreButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable mAn = (AnimationDrawable) drawable;
            mAn.start();
        }
    }

    /**
     * Only stops the animation; the delete icon comes back in the READ step that
     * setStatus(FINISHED) runs next.
     */
    protected void hideLoading() {
        baffle.setVisibility(View.GONE);
        Drawable drawable = moreButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable mAn = (AnimationDrawable) drawable;
            mAn.stop();
        }
    }

    private void deleteSelected() {
        // Copied because setStatus(FINISHED) passes through READ, which clears ImageManager before
        // removeAll runs; with 3 images picked, the copy still holds those 3 when the adapter
        // removes them.
        final List<Image> selected = new ArrayList<>(ImageManager.getInstance()
                .getImages());
        DeleteTask task = new DeleteTask(new DeleteCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.getInstance().showToast("删除成功");
                setStatus(Status.FINISHED);
                adapter.removeAll(selected);
                if (adapter.isEmpty()) {
                    moreButton.setVisibility(View.GONE);
                    showEmptyMessage("您还没有进行相关的下载哦~");
                }
            }
        });
        task.execute(selected.toArray(new Image[selected.size()]));
    }

    /**
     * Performs the deletions off the main thread and reports back in onPostExecute, which
     * AsyncTask runs on the main thread.
     */
    public static class DeleteTask extends AsyncTask<Image, Void, Void> {

        private DeleteCallback listener;

        public DeleteTask(DeleteCallback callback) {
            listener = callback;
        }

        @Override
        protected Void doInBackground(Image... params) {
            // A null array is tolerated; an empty one loops zero times and still reports success.
            if (params != null) {
                for (Image image : params) {
                    // Each image is dropped from the cache first, and then its file at filePath is
                    // deleted.
                    ImageCache.getInstance().removeImage(image);
                    FileUtils.deleteFile(image.filePath);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The callback fires once the loop ends; no failure outcome is reported.
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    public interface DeleteCallback {
        void onSuccess();
    }

    private static class ImageAdapter extends ViewItemAdapter<Image> {

        /**
         * 是否处于多选删除模式
         */
        boolean selectionMode = false;

        /**
         * Rebinds every item only when the mode actually changes, so bindItemView picks up the new
         * flag.
         */
        private void setSelectionMode(boolean mode) {
            if (selectionMode != mode) {
                selectionMode = mode;
                notifyDataSetChanged();
            }
        }

        public boolean isSelectionMode() {
            return selectionMode;
        }

        @Override
        protected View createItemView(Context context) {
            return PhotoCheckableItemView_.build(context);
        }

        @Override
        protected void bindItemView(View view, int position) {
            PhotoCheckableItemView item = (PhotoCheckableItemView) view;
            item.bind(get(position), selectionMode);
        }

    }

}
