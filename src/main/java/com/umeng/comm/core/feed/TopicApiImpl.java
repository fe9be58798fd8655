/*
 * Handles topic requests: hot topics, the full topic list, a topic index, following and
 * unfollowing a topic, a user's topics and a single topic. Each method sends one request and the
 * class keeps no state. The class and its implicit constructor are package-private, so it can only
 * be instantiated inside this package.
 */
package com.umeng.comm.core.feed;

import com.umeng.comm.core.TopicApi;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.HotTopicsRequest;
import com.umeng.comm.core.nets.requests.TopicIndexRequest;
import com.umeng.comm.core.nets.requests.TopicListRequest;
import com.umeng.comm.core.nets.responses.TopicIndexResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;

class TopicApiImpl implements TopicApi {

    @Override
    public void getHotTopics(Callbacks.TypedCallback<TopicListResponse> listener) {
        // HotTopicsRequest and TopicListRequest carry their own paths and parameters, so these two
        // methods add nothing.
        new HotTopicsRequest(listener).send(TopicListResponse.class);
    }

    @Override
    public void getTopicList(Callbacks.TypedCallback<TopicListResponse> listener) {
        new TopicListRequest(listener).send(TopicListResponse.class);
    }

    @Override
    public void getTopicIndex(Callbacks.TypedCallback<TopicIndexResponse> listener, String category) {
        TopicIndexRequest request = new TopicIndexRequest(listener);
        // category is sent as category_id without any check.
        request.addParam("category_id", category);
        request.send(TopicIndexResponse.class);
    }
    
    @Override
    public void focusTopic(Topic topic,Callbacks.SimpleCallback<Response> listener){
        // topic.id is read directly, so topic must not be null; focus and unfocus share this path
        // and differ only by POST versus DELETE.
        Request<Response> request = new Request<Response>(Request.HttpType.POST,"v2/topic/focus", listener);
        request.addParam("topic_id", topic.id);
        request.send(Response.class);
    }

    @Override
    public void unfocusTopic(Topic topic,Callbacks.SimpleCallback<Response> listener){
        Request<Response> request = new Request<Response>(Request.HttpType.DELETE,"v2/topic/focus", listener);
        request.addParam("topic_id", topic.id);
        request.send(Response.class);
    }    
    
    @Override
    public void getUserTopics(String uid, Callbacks.TypedCallback<TopicListResponse> listener) {
        Request<TopicListResponse> request = new Request<TopicListResponse>("v2/user/topics", listener);
        // Lists topics for the user named by fuid, one page of LIST_PAGE_SIZE.
        request.addParam("fuid", uid);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.send(TopicListResponse.class);
    }

    @Override
    public void getTopic(String topicId, Callbacks.TypedCallback<TopicResponse> listener) {
        // count is sent even for a single topic; what it limits is decided by the endpoint.
        Request<TopicResponse> request = new Request<TopicResponse>("v2/topic/", listener);
        request.addParam("topic_id", topicId);
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.send(TopicResponse.class);
    }
}
