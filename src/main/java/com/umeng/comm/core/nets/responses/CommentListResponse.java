/*
 * Reads one page of comments from data and the next page's URL from navigator.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of comments; result and comments are the same list, nextPageToken the URL of the next page.
 */
public class CommentListResponse extends Response {

    public List<Comment> result = new ArrayList<Comment>();
    /**
     * The alias is fixed at construction: assigning a new list to either field leaves the other on
     * the old one.
     */
    public List<Comment> comments = result;
    public String nextPageToken = "";

    public CommentListResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        result.addAll(parseComments(json.optJSONArray(ApiPaths.KEY_DATA)));
        nextPageToken = nextPage(json);
    }
}
