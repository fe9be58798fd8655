/*
 * Reads the avatar address from the data object and keeps that whole object in result.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The answer to an avatar upload: url and iconUrl are the new icon address, result the raw data.
 */
public class ImageResponse2 extends Response {

    public String url = "";
    public String iconUrl = "";
    public JSONObject result = new JSONObject();

    public ImageResponse2(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject(ApiPaths.KEY_DATA);
        if (data != null) {
            result = data;
            iconUrl = data.optString(ApiPaths.KEY_ICON_URL, "");
            // url falls back to the icon address when data has no url key, so a data object with
            // only the icon gives url equal to iconUrl.
            url = data.optString(ApiPaths.KEY_URL, iconUrl);
        }
    }
}
