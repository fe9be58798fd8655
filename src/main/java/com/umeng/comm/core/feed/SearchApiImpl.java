/*
 * Runs keyword searches over feeds, topics and users through one generic helper, where each call
 * differs only in path and reply class. A nearby-feeds query by coordinates is also provided.
 */
package com.umeng.comm.core.feed;

import com.umeng.comm.core.SearchApi;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.core.nets.responses.TopicListResponse;
import com.umeng.comm.core.nets.responses.UserListResponse;

/**
 * 查询相关的接口提供
 */
public class SearchApiImpl implements SearchApi {

    @Override
    public void searchFeeds(String keyword, Callbacks.SimpleCallback<MentionListResponse> listener) {
        executeSearch(MentionListResponse.class, "v2/feed/search", keyword, listener);
    }

    @Override
    public void searchTopics(String keyword,
            Callbacks.SimpleCallback<TopicListResponse> listener) {
        executeSearch(TopicListResponse.class, "v2/topic/search", keyword,
                listener);
    }

    @Override
    public void searchUsers(String keyword, Callbacks.SimpleCallback<UserListResponse> listener) {
        executeSearch(UserListResponse.class, "v2/user/search", keyword, listener);
    }
    
    /**
     * T ties the reply class to the listener type, so each search's listener receives the class
     * passed in. The listener is set with setListener after the path-only constructor, not through
     * the constructor, and keyword is sent unchecked as keywords.
     */
    private <T extends Response> void executeSearch(Class<T> beanClazz, String url, String keyword, Callbacks.SimpleCallback<T> listener) {
        Request<T> request = new Request<T>(url);
        request.addParam("keywords", keyword);
        request.setListener(listener);
        request.send(beanClazz);
    }

    @Override
    public void getNearbyFeeds(float longitude, float latitude,
            Callbacks.TypedCallback<MentionListResponse> listener) {
        Request<MentionListResponse> request = new Request<MentionListResponse>("v2/feed/nearby", listener);
        // Coordinates arrive as floats, which are less precise than the Location doubles that
        // FeedApiImpl.getNearbyFeeds sends to the same path.
        request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
        request.addParam("lng", longitude);
        request.addParam("lat", latitude);
        request.send(MentionListResponse.class);
        
    }

}
