/*
 * Requests the first page of a user's feeds with a GET, and parses the reply as
 * MentionListResponse.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.MentionListResponse;

/**
 * 用户的Feed
 * 
 */
public class UserFeedsRequest extends Request<MentionListResponse> {

    public UserFeedsRequest(TypedCallback<MentionListResponse> callback) {
        super(HttpType.GET, "v2/user/feeds", callback);
    }

    @Override
    protected void buildParams() {
        // The page starts at offset 0 with the shared list page size, and anonymous is always sent
        // as "1".
        params.put("count", CommonConstants.LIST_PAGE_SIZE);
        params.put("start", 0);
        params.put("anonymous", "1");
    }

}
