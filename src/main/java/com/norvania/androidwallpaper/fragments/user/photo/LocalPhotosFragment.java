/*
 * Shows one folder's images in a three-column grid. The caller passes the folder name and its Uri
 * list as arguments under KEY_FOLDER_NAME and KEY_FILES. setupViews reads both once the views are
 * bound, titles the toolbar and loads the Uris into PhotoAdapter.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_local_photos)
public class LocalPhotosFragment extends BaseFragment {
    @ViewById(R.id.recycler_view)
    public RecyclerView recyclerView;
    private PhotoAdapter adapter;
    /**
     * LocalPhotoFolderFragment writes these same keys when it pushes this fragment.
     */
    public static final String KEY_FOLDER_NAME = "BUNDLE_KEY_FOLDER_NAME";
    public static final String KEY_FILES = "BUNDLE_KEY_FILES";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.drawable.main_bg);
    }

    @AfterViews
    protected void setupViews() {
        // The toolbar shows the folder name supplied by the caller.
        toolbarTitle.setText(getArguments().getString(KEY_FOLDER_NAME));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        // The Uri list is stored as a parcelable ArrayList, which works because Uri is Parcelable.
        ArrayList<Uri> files = getArguments().getParcelableArrayList(KEY_FILES);
        // The grid is filled once, in setupViews, from the argument list.
        adapter.replaceItemsDiff(files);
    }

    private static class PhotoAdapter extends ViewItemAdapter<Uri> {
        @Override
        protected View createItemView(Context ctx) {
            PhotoItemView view = PhotoItemView_.build(ctx);
            // personalMode is set on every cell built here before it is handed to the adapter.
            view.personalMode = true;
            return view;
        }

        /**
         * Each cell is re-bound to the Uri at its current position.
         */
        @Override
        protected void bindItemView(View view, int pos) {
            ((PhotoItemView) view).bindUri(get(pos));
        }
    }
}
