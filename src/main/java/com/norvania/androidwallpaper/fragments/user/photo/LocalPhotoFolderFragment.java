/*
 * Lists the device's local image folders as one pager page. When the page is first shown,
 * onLazyLoad attaches an empty adapter and starts FolderLoader. FolderLoader queries the media
 * store in the background, groups image Uris by parent folder name and, on the main thread, passes
 * the resulting PhotoFolder list through FolderCallback to fill the adapter. Tapping a folder
 * pushes LocalPhotosFragment with that folder's name and Uri list as arguments.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.LazyPageFragment;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.adapter.BaseListAdapter;
import com.norvania.androidwallpaper.views.widgets.items.LocalPhotoFolderItemView;
import com.norvania.androidwallpaper.views.widgets.items.LocalPhotoFolderItemView_;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.layout_list)
public class LocalPhotoFolderFragment extends LazyPageFragment implements ManagedFragmentPagerAdapter.PageTitleProvider {
    @ViewById(R.id.list_view)
    ListView listView;
    FolderAdapter folderAdapter;
    FolderLoader folderLoader;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.main_bg);
    }

    @Override
    protected void onLazyLoad() {
        folderAdapter = new FolderAdapter();
        // The adapter is attached empty before the loader starts, so the callback only has to swap
        // in items and notify.
        listView.setAdapter(folderAdapter);
        folderLoader = new FolderLoader();
        // The params order is fixed: the Context at index 0 and the callback at index 1, which
        // matches the casts in queryFolders.
        folderLoader.execute(getActivity(), createFolderCallback());
    }

    @Override
    public void onDestroy() {
        if (folderLoader != null) {
            // cancel(false) does not interrupt a query that is already running. A cancelled
            // AsyncTask skips onPostExecute, though, so the callback will not touch the adapter
            // after the fragment is destroyed.
            folderLoader.cancel(false);
        }
        super.onDestroy();
    }

    /**
     * The casts are needed because arg returns the base builder type; the folder name and its Uri
     * list become the new fragment's arguments under the keys LocalPhotosFragment reads.
     */
    @ItemClick(R.id.list_view)
    void onFolderClick(PhotoFolder folder) {
        ((LocalPhotosFragment_.LocalPhotosFragmentBuilder) ((LocalPhotosFragment_.LocalPhotosFragmentBuilder) LocalPhotosFragment_.builder()
                .arg(LocalPhotosFragment.KEY_FOLDER_NAME, folder.name))
                .arg(LocalPhotosFragment.KEY_FILES, folder.files))
                .createFragment()
                .pushFragment(getActivity());
    }

    private FolderCallback createFolderCallback() {
        return new FolderCallback() {
            @Override
            public void onFoldersLoaded(ArrayList<PhotoFolder> folders) {
                // Runs on the main thread through onPostExecute, and replaces the whole item list
                // rather than appending to it.
                folderAdapter.setItems(folders);
                folderAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public String getTitle(Context ctx, int pos) {
        return ctx.getString(R.string.local_alnum);
    }

    private static class FolderAdapter extends BaseListAdapter<PhotoFolder> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is built only when the list has none to recycle; a recycled row is simply
            // re-bound to the item at its new position.
            if (convertView == null) {
                convertView = LocalPhotoFolderItemView_.buildFromContext(parent.getContext());
            }
            ((LocalPhotoFolderItemView) convertView).bind(get(position));
            return convertView;
        }
    }

    /**
     * The task is untyped, so its params and result are plain Objects and are cast back on each
     * side.
     */
    private static class FolderLoader extends AsyncTask {
        private FolderCallback callback;

        @Override
        protected Object doInBackground(Object... params) {
            return queryFolders(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // queryFolders always returns a list, possibly empty, so the callback always receives
            // one.
            publishFolders((ArrayList<PhotoFolder>) o);
        }

        // Collects JPEG and PNG images from external storage, grouped by the name of their parent folder.
        protected ArrayList<PhotoFolder> queryFolders(Object... params) {
            // Folders are keyed by directory name alone, so /a/Camera and /b/Camera merge into a
            // single "Camera" entry.
            HashMap<String, ArrayList<Uri>> files = new HashMap<>();
            Context ctx = (Context) params[0];
            // The callback is kept on the task so that onPostExecute can reach it later on the
            // main thread.
            callback = (FolderCallback) params[1];

            Cursor cursor = null;
            try {
                // A null projection returns all columns. The order by DATE_MODIFIED has no DESC,
                // so rows come oldest first, and each folder's Uri list is in that order as well.
                cursor = ctx.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        File f = new File(imgPath);
                        // For /sdcard/DCIM/Camera/a.jpg the key is "Camera".
                        String folder = f.getParentFile().getName();
                        if (!files.containsKey(folder)) {
                            ArrayList<Uri> fs = new ArrayList<>();
                            fs.add(Uri.fromFile(f));
                            files.put(folder, fs);
                        } else {
                            files.get(folder).add(Uri.fromFile(f));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on both the normal path and the exception path.
                if (cursor != null) {
                    cursor.close();
                }
            }

            return groupByFolder(files);
        }

        private ArrayList<PhotoFolder> groupByFolder(HashMap<String, ArrayList<Uri>> files) {
            ArrayList<PhotoFolder> photoFolders = new ArrayList<>();
            // HashMap iteration order is unspecified, so folders come out in no particular order.
            for (String key : files.keySet()) {
                ArrayList<Uri> fs = files.get(key);
                if (fs == null)
                    fs = new ArrayList<>();
                // count is the number of Uris, e.g. a folder with 5 images gets count 5.
                photoFolders.add(new PhotoFolder(key, fs.size(), fs));
            }
            return photoFolders;
        }

        protected void publishFolders(ArrayList<PhotoFolder> folders) {
            callback.onFoldersLoaded(folders);
        }
    }

    public static class PhotoFolder {
        public String name;
        public int count;
        public ArrayList<Uri> files;
        public Uri cover;

        public PhotoFolder(String name, int count, ArrayList<Uri> files) {
            this.name = name;
            this.count = count;
            this.files = files;
            // The cover is the first Uri, which is the oldest-modified image given the query's
            // sort order; an empty folder gets a null cover.
            cover = count > 0 ? files.get(0) : null;
        }
    }

    private interface FolderCallback {
        void onFoldersLoaded(ArrayList<PhotoFolder> folders);
    }
}
