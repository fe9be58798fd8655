/*
 * Parses nothing beyond the status; the raw answer stays available in json.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The data the community sends once a user is logged in.
 */
public class InitialDataResponse extends Response {

    public InitialDataResponse(JSONObject json) {
        super(json);
    }
}
