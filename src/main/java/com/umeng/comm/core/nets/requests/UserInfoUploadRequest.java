/*
 * Uploads a user's identity and profile with a POST, and parses the reply as LoginResponse.
 * buildParams sends the source user id and source, plus any name rules. It also sends two JSON
 * strings: user_info, with the non-empty name, icon URL and custom field plus gender and age, and
 * score_info, with score, level and level title. buildParams is final, so subclasses cannot change
 * this body.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

/**
 * 用户id信息上传请求
 */
public class UserInfoUploadRequest extends Request<LoginResponse> {
	
	/**
	 * 上传用户信息
	 * @param user
	 * @param callback
	 */
	public UserInfoUploadRequest(CommUser user, TypedCallback<LoginResponse> callback) {
		super(HttpType.POST, "v2/user/", callback);
		this.user = user;
	}
	
	/**
	 * Must be non-null when the request is built, since buildParams reads its id and may set its
	 * source.
	 */
	CommUser user;
	/**
	 * 设置是否验证username是否有特殊字符
	 */
	public CommUser.USERNAME_RULE nameRule;
	// 设置username长度，为选填参数
	public CommUser.USERNAME_LEN_RULE nameLenRule;

	@Override
	protected final void buildParams() {
		params.put("source_uid", user.id);
		// 用户来源
		if (user.source == null) {
			// A missing source defaults to OTHER on both this user and the config's current user.
			user.source = Source.OTHER;
			CommConfig.getConfig().currentUser.source = Source.OTHER;
		}
		params.put("source", user.source);
		// Rules left null or DEFAULT are not sent.
		if (nameRule != null && nameRule != CommUser.USERNAME_RULE.DEFAULT)
			params.put("name_p", nameRule.toString());
		if (nameLenRule != null && nameLenRule != CommUser.USERNAME_LEN_RULE.DEFAULT)
			params.put("name_l", nameLenRule.toString());
		/* 上传的用户信息 */
		try {
			JSONObject userInfoJsonObject = new JSONObject();
			if (!TextUtils.isEmpty(user.name))
				userInfoJsonObject.put("name", user.name);
			if (!TextUtils.isEmpty(user.iconUrl))
				userInfoJsonObject.put("icon_url", user.iconUrl);
			if (!TextUtils.isEmpty(user.customField))
				userInfoJsonObject.put("custom", user.customField);
			// Gender is encoded as 1 for MALE and 0 for anything else, including null.
			userInfoJsonObject.put("gender", user.gender == CommUser.Gender.MALE ? 1 : 0);
			userInfoJsonObject.put("age", user.age);
			params.put("user_info", userInfoJsonObject.toString());
			
			/* 上传的积分信息 */
			JSONObject scoreInfoJsonObject = new JSONObject();
			scoreInfoJsonObject.put("score", user.score);
			scoreInfoJsonObject.put("level", user.level);
			scoreInfoJsonObject.put("level_title", user.levelTitle);
			params.put("score_info", scoreInfoJsonObject.toString());
		} catch (Exception e) {
		}

	}

}
