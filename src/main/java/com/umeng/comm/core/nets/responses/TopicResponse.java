/*
 * Reads the single topic under data.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * One topic.
 */
public class TopicResponse extends Response {

    public Topic data;

    public TopicResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject topic = json.optJSONObject(ApiPaths.KEY_DATA);
        // A success without data gives an empty Topic; data stays null only after a failed or
        // missing answer.
        data = topic == null ? new Topic() : parseTopic(topic);
    }
}
