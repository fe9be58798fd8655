/*
 * Fetches recommended users, feeds and topics, each with one request to a fixed path and the
 * listener passed to the constructor. Only getTopicRecommendedUsers adds a parameter, the topic
 * id. The others send no paging count, so the amount returned is left to the endpoint.
 */
package com.umeng.comm.core.feed;

import com.umeng.comm.core.RecommendApi;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;

/**
 * 获取推荐数据
 */
public class RecommendApiImpl implements RecommendApi {

    @Override
    public void getRecommendedUsers(
            Callbacks.TypedCallback<UserListResponse> listener) {
        Request<UserListResponse> request = new Request<UserListResponse>(
                "v2/user/recommended_user", listener);
        request.send(UserListResponse.class);
    }

    @Override
    public void getRecommendedFeeds(
            Callbacks.TypedCallback<MentionListResponse> listener) {
        // This path is under v2/user, while FeedApiImpl.getRecommendedFeeds asks
        // v2/topic/recommended_feed with a topic id.
        Request<MentionListResponse> request = new Request<MentionListResponse>(
                "v2/user/recommended_feed", listener);
        request.send(MentionListResponse.class);
    }

    @Override
    public void getRecommendedTopics(
            Callbacks.TypedCallback<TopicListResponse> listener) {
        Request<TopicListResponse> request = new Request<TopicListResponse>(
                "v2/user/recommended_topic", listener);
        request.send(TopicListResponse.class);
    }

    @Override
    public void getTopicRecommendedUsers(String topicId,
            Callbacks.TypedCallback<UserListResponse> listener) {
        Request<UserListResponse> request = new Request<UserListResponse>(
                "v2/topic/recommended_user", listener);
        // Uses the same user-list reply type as getRecommendedUsers, scoped by topic_id.
        request.addParam("topic_id", topicId);
        request.send(UserListResponse.class);
    }

}
