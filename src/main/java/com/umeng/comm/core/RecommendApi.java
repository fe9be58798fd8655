/*
 * Declares the recommendation calls for users, feeds and topics, each answering through a
 * TypedCallback. None take paging arguments, and only getTopicRecommendedUsers narrows by a topic
 * id.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;

/**
 * The recommendation requests of the community server.
 */
public interface RecommendApi {

    void getRecommendedUsers(Callbacks.TypedCallback<UserListResponse> listener);

    void getRecommendedFeeds(Callbacks.TypedCallback<MentionListResponse> listener);

    void getRecommendedTopics(Callbacks.TypedCallback<TopicListResponse> listener);

    void getTopicRecommendedUsers(String topicId, Callbacks.TypedCallback<UserListResponse> listener);
}
