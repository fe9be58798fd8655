/*
 * Uploads a user's avatar bitmap. In upload mode 0 the request switches to POST and targets a
 * fixed external upload endpoint. It sends the token as Authorization, a random UUID name, the
 * byte size and a content part. In any other mode it sends a PUT with an icon part to the
 * request's own path.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.MultipartBody.FilePart;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.ImageResponse2;
import com.umeng.comm.core.utils.ImageUtils;

import java.util.UUID;

public class UserIconUploadRequest extends Request<ImageResponse2> {

	private Bitmap bitmap;

	public UserIconUploadRequest(HttpType httpType, String url,
			TypedCallback<ImageResponse2> callback, String token, Bitmap bitmap) {
		super(HttpType.PUT, "v2/user/icon", callback);
		this.token = token;
		this.bitmap = bitmap;
	}

	private String token;

	@Override
	public String getUrl() {
		if (CommConfig.getUploadMode() == 0){
			return "https://upload.media.aliyun.com/api/proxy/upload";
		} else {
			return super.getUrl();
		}
	}

	@Override
	protected void buildParams() {

		// setHttpType runs inside buildParams, so the method changes only when the request is
		// built.
		if (CommConfig.getUploadMode() == 0) {
			setHttpType(HttpType.POST);
			headers.put("Authorization", token);
			String name = UUID.randomUUID().toString();
			params.put("name", name);
			byte[] bs = ImageUtils.compressBitmap(bitmap);
			params.put("size", bs.length);
			addPart(new FilePart("content", ImageUtils.compressBitmap(bitmap)));

		} else {
			addPart(new FilePart("icon", ImageUtils.compressBitmap(bitmap)));
		}
		// Base parameters are added after the parts and the mode-specific fields.
		super.buildParams();
	}
}
