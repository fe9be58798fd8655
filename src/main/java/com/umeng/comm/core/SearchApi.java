/*
 * Declares keyword searches over feeds, topics and users, each answered through a SimpleCallback,
 * plus a nearby-feeds lookup by coordinates.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;

/**
 * The search requests of the community server.
 */
public interface SearchApi {

    void searchFeeds(String keyword, Callbacks.SimpleCallback<MentionListResponse> listener);

    void searchTopics(String keyword, Callbacks.SimpleCallback<TopicListResponse> listener);

    void searchUsers(String keyword, Callbacks.SimpleCallback<UserListResponse> listener);

    /**
     * Longitude comes first here, the reverse of ImageFetcher.fetchNearbyFeeds; both are float, so
     * a swap still compiles.
     */
    void getNearbyFeeds(float longitude, float latitude, Callbacks.TypedCallback<MentionListResponse> listener);
}
