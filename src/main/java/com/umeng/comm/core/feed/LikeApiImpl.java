/*
 * Sends like, unlike and liked-list requests for feeds. likeFeed and unlikeFeed both go through
 * sendLikeRequest on the same path and differ only in HTTP method, while the two getLikesSent
 * overloads fetch a page of likes the user has sent. The class keeps no state.
 */
package com.umeng.comm.core.feed;

import com.umeng.comm.core.LikeApi;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.responses.LikeListResponse;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

public class LikeApiImpl implements LikeApi {

	@Override
	public void likeFeed(String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener) {
		// POST on the like path records the like; unlikeFeed sends DELETE to the same path.
		sendLikeRequest(feedId, HttpType.POST, listener);
	}

	@Override
	public void unlikeFeed(final String feedId, Callbacks.SimpleCallback<UsernameCheckResponse> listener) {
		sendLikeRequest(feedId, HttpType.DELETE, listener);
	}

	/**
	 * 发送like的请求
	 * 
	 * @param feed_id
	 *            feed所在的id
	 * @param httpType
	 *            请求方式
	 * @param callback
	 *            请求完成之后的回调
	 */
	private void sendLikeRequest(String feed_id, HttpType httpType,
								Callbacks.SimpleCallback<UsernameCheckResponse> callback) {
		Request<UsernameCheckResponse> request = new Request<UsernameCheckResponse>(httpType,
				"v2/feed/like", callback);
		request.addParam("feed_id", feed_id);
		request.send(UsernameCheckResponse.class);
	}

	@Override
	public void getLikesSent(int start, Callbacks.SimpleCallback<LikeListResponse> listener) {
		// Without fuid no user id is sent; start and the page size are the only parameters.
		Request<LikeListResponse> request = new Request<LikeListResponse>(HttpType.GET,
				"/v2/user/likes/sent", listener);
		request.addParam("start", start);
		request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
		request.send(LikeListResponse.class);
	}

	@Override
	public void getLikesSent(String fuid, int start,
			Callbacks.SimpleCallback<LikeListResponse> listener) {
		Request<LikeListResponse> request = new Request<LikeListResponse>(HttpType.GET,
				"/v2/user/likes/sent", listener);
		// The same request as the overload above, with fuid added to name the user whose sent
		// likes are listed.
		request.addParam("fuid", fuid);
		request.addParam("start", start);
		request.addParam("count", CommonConstants.LIST_PAGE_SIZE);
		request.send(LikeListResponse.class);
	}

}
