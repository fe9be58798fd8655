/*
 * Parsed exactly like TopicListResponse: topics from data plus the next page's URL.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * The topics of one category.
 */
public class TopicIndexResponse extends TopicListResponse {

    public TopicIndexResponse(JSONObject json) {
        super(json);
    }
}
