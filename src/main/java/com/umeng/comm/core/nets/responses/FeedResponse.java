/*
 * Reads the single feed under data into result.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * One feed, as posted, forwarded or fetched.
 */
public class FeedResponse extends Response {

    public FeedItem result;

    public FeedResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject feed = json.optJSONObject(ApiPaths.KEY_DATA);
        // A success without a data object yields an empty FeedItem; result stays null only when
        // the answer failed or was missing.
        result = feed == null ? new FeedItem() : parseFeed(feed);
    }
}
