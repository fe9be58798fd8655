/*
 * Reads one page of topics from data and the next page's URL from navigator.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of topics; nextPage is the URL of the next page.
 */
public class TopicListResponse extends Response {

    public List<Topic> data = new ArrayList<Topic>();
    public String nextPage = "";

    public TopicListResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        // Appends to the list made with the object, so data is never null, and after a failed
        // answer it is empty.
        data.addAll(parseTopics(json.optJSONArray(ApiPaths.KEY_DATA)));
        nextPage = nextPage(json);
    }
}
