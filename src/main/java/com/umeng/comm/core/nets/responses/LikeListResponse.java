/*
 * Reads one page of likes from data and the next page's URL from navigator.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of likes, each with its creator and the liked feed; nextPageToken is the URL of the next page.
 */
public class LikeListResponse extends Response {

    public List<Like> result = new ArrayList<Like>();
    public String nextPageToken = "";

    public LikeListResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        // Appends to the list made with the object, so result is never null, and after a failed
        // answer it is empty.
        result.addAll(parseLikes(json.optJSONArray(ApiPaths.KEY_DATA)));
        nextPageToken = nextPage(json);
    }
}
