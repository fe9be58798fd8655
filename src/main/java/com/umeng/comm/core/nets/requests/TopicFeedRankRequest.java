/*
 * Issues a GET for the feed ranking within a topic, parsed as FeedRankResponse; it sets only the
 * method, path and callback.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedRankResponse;

/**
 * 请求话题下的Feed排行
 */
public class TopicFeedRankRequest extends Request<FeedRankResponse> {

    public TopicFeedRankRequest(TypedCallback<FeedRankResponse> callback) {
        super(HttpType.GET, "/v2/topic/feeds/rank", callback);
    }
}
