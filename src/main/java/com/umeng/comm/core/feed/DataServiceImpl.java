/*
 * Builds feed requests. fetchFeedDetail asks for one feed and returns it through the callback, and
 * getCategory uploads the image at the given path, blocking until it can return the server's
 * answer.
 */
package com.umeng.comm.core.feed;

import com.umeng.comm.core.DataService;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.requests.FeedImageUploadRequest;
import com.umeng.comm.core.nets.responses.FeedDetailResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.UploadTokenResponse;

/**
 * Loads one feed and uploads feed images.
 */
class DataServiceImpl implements DataService {

    @Override
    public void fetchFeedDetail(String feedId, TypedCallback<FeedDetailResponse> callback) {
        Request<FeedDetailResponse> request = new Request<FeedDetailResponse>(
                ApiPaths.FEED_PATH, callback);
        request.addParam(ApiPaths.KEY_FEED_ID, feedId);
        // Asks for a page of LIST_PAGE_SIZE items along with the feed.
        request.addParam(ApiPaths.KEY_COUNT, CommonConstants.LIST_PAGE_SIZE);
        request.send(FeedDetailResponse.class);
    }

    /**
     * In upload mode 0 the image host's token is fetched first, as for the avatar.
     */
    @Override
    public ImageResponse getCategory(String id) {
        String token = "";
        // In mode 0, execute fetches an upload token and blocks until it returns, so this method
        // should not run on the main thread; in other modes the token stays empty.
        if (CommConfig.getUploadMode() == 0) {
            token = new Request<UploadTokenResponse>(ApiPaths.USER_UPLOAD_IMAGE_PATH)
                    .execute(UploadTokenResponse.class).getToken();
        }
        FeedImageUploadRequest request = new FeedImageUploadRequest(token);
        // id is used as the path of the image file to upload.
        request.setImagePath(id);
        return request.execute(ImageResponse.class);
    }
}
