/*
 * Holds the answer to one request: parseData copies the id field of the answer's data object into
 * commentId, and when there is no data object commentId stays at its empty default.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * A plain result; commentId is the id of the object the request created, when it created one.
 */
public class UsernameCheckResponse extends Response {

    public String commentId = "";

    public UsernameCheckResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject(ApiPaths.KEY_DATA);
        if (data != null) {
            commentId = data.optString(ApiPaths.KEY_ID, "");
        }
    }
}
