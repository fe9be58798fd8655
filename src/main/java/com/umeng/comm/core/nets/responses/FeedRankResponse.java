/*
 * Parsed exactly like MentionListResponse: feeds from data plus the next page's URL.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * A page of feeds ranked by how popular they are.
 */
public class FeedRankResponse extends MentionListResponse {

    public FeedRankResponse(JSONObject json) {
        super(json);
    }
}
