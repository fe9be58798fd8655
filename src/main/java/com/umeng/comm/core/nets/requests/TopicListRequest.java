/*
 * Issues a GET on the topics path for the full topic list, parsed as TopicListResponse; it sets
 * only the method, path and callback.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicListResponse;

/**
 * 请求所有话题
 */
public class TopicListRequest extends Request<TopicListResponse> {

    public TopicListRequest(TypedCallback<TopicListResponse> callback) {
        super(HttpType.GET, "v2/topics/", callback);
    }

}
