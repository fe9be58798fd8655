/*
 * Reads the upload token from the data object of a successful answer.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The token an image upload to the image host needs.
 */
public class UploadTokenResponse extends Response {

    private String token = "";

    public UploadTokenResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject(ApiPaths.KEY_DATA);
        if (data != null) {
            // The token stays "" when the answer failed, had no data or had no token, so getToken
            // never returns null.
            token = data.optString(ApiPaths.KEY_TOKEN, "");
        }
    }

    public String getToken() {
        return token;
    }
}
