/*
 * Declares the like calls. likeFeed and unlikeFeed answer with UsernameCheckResponse, and
 * getLikesSent pages from an int start, with an overload that adds a fuid.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

/**
 * The like requests of the community server.
 */
public interface LikeApi {

    void likeFeed(String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener);

    void unlikeFeed(String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener);

    void getLikesSent(int start, Callbacks.SimpleCallback<LikeListResponse> listener);

    void getLikesSent(String fuid, int start, Callbacks.SimpleCallback<LikeListResponse> listener);
}
