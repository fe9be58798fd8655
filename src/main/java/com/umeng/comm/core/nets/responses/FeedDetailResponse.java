/*
 * Parses exactly like FeedResponse: the feed under data lands in result.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * One feed with its details.
 */
public class FeedDetailResponse extends FeedResponse {

    public FeedDetailResponse(JSONObject json) {
        super(json);
    }
}
