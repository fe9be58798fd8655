/*
 * Parses nothing beyond the status; the places stay unread in the raw json.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The places near a location.
 */
public class LocationResponse extends Response {

    public LocationResponse(JSONObject json) {
        super(json);
    }
}
