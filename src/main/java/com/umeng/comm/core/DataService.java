/*
 * Declares one callback-based feed fetch and one call, getCategory, that returns its ImageResponse
 * directly instead of through a callback.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.FeedDetailResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;

/**
 * Loads one feed, and uploads the images a feed is posted with.
 */
public interface DataService {

    void fetchFeedDetail(String feedId, TypedCallback<FeedDetailResponse> callback);

    /**
     * Uploads the local image at the given path and waits for the stored image; must not run on
     * the main thread.
     */
    ImageResponse getCategory(String id);
}
