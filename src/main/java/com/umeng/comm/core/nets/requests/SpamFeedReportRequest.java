/*
 * Reports a feed as spam by POSTing its id as target_id, and parses the reply as
 * UsernameCheckResponse.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

/**
 * 举报反馈
 */
public class SpamFeedReportRequest extends Request<UsernameCheckResponse> {

    private String targetId;

    public SpamFeedReportRequest(String targetId, TypedCallback<UsernameCheckResponse> callback) {
        super(HttpType.POST, "v2/spammer/feed", callback);
        this.targetId = targetId;
    }

    @Override
    protected void buildParams() {
        // Base parameters come first, so target_id is added alongside them.
        super.buildParams();
        getParams().put("target_id", targetId);
    }
}
