/*
 * Declares the topic calls: listings, one topic by id, a user's topics, and following or
 * unfollowing. focusTopic and unfocusTopic take a whole Topic rather than its id.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.TopicIndexResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;

/**
 * The topic requests of the community server.
 */
public interface TopicApi {

    void getHotTopics(Callbacks.TypedCallback<TopicListResponse> listener);

    void getTopicList(Callbacks.TypedCallback<TopicListResponse> listener);

    /**
     * The listener comes before the category string, unlike the other calls here.
     */
    void getTopicIndex(Callbacks.TypedCallback<TopicIndexResponse> listener, String category);

    void focusTopic(Topic topic, Callbacks.SimpleCallback<Response> listener);

    void unfocusTopic(Topic topic, Callbacks.SimpleCallback<Response> listener);

    void getUserTopics(String uid, Callbacks.TypedCallback<TopicListResponse> listener);

    void getTopic(String topicId, Callbacks.TypedCallback<TopicResponse> listener);
}
