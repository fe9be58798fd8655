/*
 * Reads the logged-in user, token included, from data and notes whether the profile still needs
 * setting.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The answer to a login (user registration): data is the user, with its session token.
 */
public class LoginResponse extends Response {

    public CommUser user;
    public boolean needSetting;

    public LoginResponse(JSONObject json) {
        super(json);
    }

    /**
     * needSetting is true when the server has just registered the user, who has not set a
     * profile yet.
     */
    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject(ApiPaths.KEY_DATA);
        // parseUser turns a missing data object into an empty user, so after success user is never
        // null; after failure it stays null.
        user = parseUser(data);
        needSetting = data != null && data.optBoolean(ApiPaths.KEY_REGISTERED, false);
    }
}
