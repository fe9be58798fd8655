/*
 * Issues a GET on the topics path for topic information, parsed as TopicIndexResponse; only the
 * method, path and callback are set here.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicIndexResponse;

/**
 * 请求话题信息
 */
public class TopicIndexRequest extends Request<TopicIndexResponse> {


    public TopicIndexRequest(TypedCallback<TopicIndexResponse> callback) {
        super(HttpType.GET, "v2/topics/", callback);
    }

}
