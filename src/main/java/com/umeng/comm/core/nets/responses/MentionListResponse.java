/*
 * Reads one page of feeds from data and the next page's URL from navigator.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of feeds; result and data are the same list, nextPageToken and nextPage the URL of the next page.
 */
public class MentionListResponse extends Response {

    public List<FeedItem> result = new ArrayList<FeedItem>();
    public List<FeedItem> data = result;
    public String nextPageToken = "";
    public String nextPage = "";

    public MentionListResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        result.addAll(parseFeeds(json.optJSONArray(ApiPaths.KEY_DATA)));
        nextPageToken = nextPage(json);
        // nextPage is copied after nextPageToken is set, so both hold "" when the answer has no
        // navigator.
        nextPage = nextPageToken;
    }
}
