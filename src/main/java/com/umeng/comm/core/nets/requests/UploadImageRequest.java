/*
 * Fetches the token needed to upload an image with a GET, and parses the reply as
 * UploadTokenResponse.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.UploadTokenResponse;

/**
 * 请求图片上传所需的token
 */
public class UploadImageRequest extends Request<UploadTokenResponse> {

    public UploadImageRequest(HttpType httpType, String url, TypedCallback<UploadTokenResponse> callback) {
        super(HttpType.GET, "v2/user/upload_image", callback);
    }

    /**
     * Always reports GET as the method, whatever the base class holds.
     */
    @Override
    public HttpType getHttpType() {
        return HttpType.GET;
    }
}
