/*
 * Reads the user under data and copies its follow flag and counts into top-level fields.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * A user profile: data is the user, with the counts and whether the current user follows them.
 */
public class UserInfoResponse extends Response {

    public CommUser data;
    public boolean followed;
    public int feedCount;
    public int followCount;
    public int fansCount;

    public UserInfoResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        // parseUser returns an empty user for missing data, so the copies below never see null;
        // after a failed answer data is null and the counts are 0.
        data = parseUser(json.optJSONObject(ApiPaths.KEY_DATA));
        followed = data.isFollowed;
        feedCount = data.feedCount;
        followCount = data.followCount;
        fansCount = data.fansCount;
    }
}
