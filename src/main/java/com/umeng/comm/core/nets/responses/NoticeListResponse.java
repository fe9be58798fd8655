/*
 * Parses nothing beyond the status; the notices stay unread in the raw json.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The notices of the current user.
 */
public class NoticeListResponse extends Response {

    public NoticeListResponse(JSONObject json) {
        super(json);
    }
}
