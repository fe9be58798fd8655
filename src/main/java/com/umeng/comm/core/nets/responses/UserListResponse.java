/*
 * Reads one page of users from data and the next page's URL from navigator.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of users (followings, fans, search results); nextCursor is the URL of the next page, empty on the last.
 */
public class UserListResponse extends Response {

    public List<CommUser> users = new ArrayList<CommUser>();
    public String nextCursor = "";
    /**
     * data is the same list object as users, so either name sees the parsed users as long as
     * neither field is reassigned.
     */
    public List<CommUser> data = users;

    public UserListResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        users.addAll(parseUsers(json.optJSONArray(ApiPaths.KEY_DATA)));
        nextCursor = nextPage(json);
    }
}
