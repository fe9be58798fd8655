/*
 * Reads the uploaded image's sizes from data into imageItem.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The answer to a feed image upload: the stored image in its sizes.
 */
public class ImageResponse extends Response {

    public ImageItem imageItem;

    public ImageResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject(ApiPaths.KEY_DATA);
        // A success without data still gives an empty ImageItem; after a failed or missing answer
        // imageItem stays null.
        imageItem = data == null ? new ImageItem() : parseImage(data);
    }
}
