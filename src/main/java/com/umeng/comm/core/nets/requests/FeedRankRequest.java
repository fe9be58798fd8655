/*
 * Issues a GET for the feed ranking list and parses the reply as FeedRankResponse.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedRankResponse;

public class FeedRankRequest extends Request<FeedRankResponse> {
    /**
     * 默认的请求构造函数 使用最基本的GET方法
     * 
     * @param callback 回调对象-请求成功时可能返回得到限定类型的数据，进行回调
     */
    public FeedRankRequest(TypedCallback<FeedRankResponse> callback) {
        super(HttpType.GET, "v2/feeds/rank", callback);
    }
    /**
     * Adds no parameters and does not call the base buildParams.
     */
    @Override
    protected void buildParams() {
    }
}
