/*
 * Loads the images of one topic into an ImageListView. onAttach fetches the first page through
 * ImageItemsCallback, and loadMore fetches later pages through ImageItemsRefreshCallback using
 * cursor. Both callbacks end in handleImageList, which flattens the response's image groups and
 * shows only images the view does not already hold. The callbacks write the paging state held in
 * cursor and firstPage.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.comm.core.beans.ImageGroup;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.ImageListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.ui.feed.BasePresenter;
import com.umeng.comm.ui.feed.Presenter;
import com.umeng.comm.ui.views.ImageListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is an implementation of the presenter component in MVP pattern used
 * for loading images of specified topic.
 */
public class ImageItemsPresenter extends BasePresenter implements Presenter {

    /**
     * This becomes null in onDetach; handleImageList then ignores a response that returns later.
     */
    ImageListView view;
    String topicId;
    String cursor;
    /**
     * Stays true until the first successful response has been handled while no cursor was set.
     */
    volatile AtomicBoolean firstPage = new AtomicBoolean(true);

    public ImageItemsPresenter(String topicId, ImageListView view) {
        this.topicId = topicId;
        this.view = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Loading starts on attach rather than in onResume, which is empty here.
        loadImages();
    }

    @Override
    public void onResume() {
    }

    public void loadImages() {
        feedProvider.fetchImages(topicId, new ImageItemsCallback(this));
    }

    void handleImageList(ImageListResponse response) {
        if (view != null && !NetworkUtils.isFailure(response)) {
            view.showImages(collectImages(response));
        }
    }

    private List<ImageItem> collectImages(ImageListResponse response) {
        List<ImageItem> images = new ArrayList<ImageItem>();
        // For example, groups holding 2 and 3 images give 5; if 1 of them is already shown, 4 are
        // passed on.
        for (ImageGroup group : response.groups) {
            images.addAll(group.images);
        }
        // Remove the items that are already shown
        images.removeAll(view.getImages());
        return images;
    }

    public void loadMore() {
        // An empty cursor means there are no more pages or no first response has arrived yet, so
        // nothing is requested.
        if (!TextUtils.isEmpty(cursor)) {
            SimpleCallback callback = new ImageItemsRefreshCallback(this);
            feedProvider.fetchNextPage(cursor, ImageListResponse.class, callback);
        }
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
