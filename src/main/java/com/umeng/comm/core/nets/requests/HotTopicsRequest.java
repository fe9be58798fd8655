/*
 * Fetches hot topics with a GET on the topics path and parses the reply as TopicListResponse.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicListResponse;

/**
 * 请求的是热门话题
 */
public class HotTopicsRequest extends Request<TopicListResponse> {

    public HotTopicsRequest(TypedCallback<TopicListResponse> callback) {
        super(HttpType.GET, "v2/topics/", callback);
    }

    @Override
    protected void buildParams() {
        // Asks for a count of 300 topics; the base buildParams is not called.
        params.put("count",  300);
    }
}
