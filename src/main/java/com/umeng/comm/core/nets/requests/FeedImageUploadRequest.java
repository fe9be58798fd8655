/*
 * Uploads one image file as a multipart POST. When CommConfig.getUploadMode is 0, the request goes
 * to a fixed external upload endpoint, carries the token as an Authorization header, and sends
 * name, size and content parts. In any other mode it goes to the request's own path with a single
 * images part. The bytes are read through the configured ImageBytesSource, using the path
 * component of imagePath.
 */
package com.umeng.comm.core.nets.requests;

import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.imageprocess.ImageBytesSource;
import com.umeng.comm.core.nets.MultipartBody.FilePart;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.utils.LoginHelper;

/**
 * 图片上传请求，采用POST请求方法,上传的内容为文件
 * 
 */

public class FeedImageUploadRequest extends Request<ImageResponse> {

    /**
     * Sent as the Authorization header only in upload mode 0.
     */
    private String token;
    private String imagePath;

    public FeedImageUploadRequest(String token) {
        super(HttpType.POST, "v2/feed/image", null);
        this.token = token;
    }

    public FeedImageUploadRequest(String token, TypedCallback<ImageResponse> callback) {
        super(HttpType.POST, "v2/feed/image", callback);
        this.token = token;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String getUrl(){
        if (CommConfig.getUploadMode() == 0){
            return "https://upload.media.aliyun.com/api/proxy/upload";
        } else {
            return  super.getUrl();
        }
    }

    @Override
    protected void buildParams() {
        // Without a path nothing is added, not even the mode 0 header or name.
        if(TextUtils.isEmpty(imagePath))
            return;
        if (CommConfig.getUploadMode() == 0) {
            headers.put("Authorization", token);
            // The upload name is derived from the image path by LoginHelper.generateSecureId.
            String fileId = LoginHelper.generateSecureId(imagePath);
            params.put("name", fileId);
        }
        ImageBytesSource imageBytesSource = CommConfig.getConfig().getImageBytesSource();
        String imgName = Uri.parse(imagePath).getPath();
        byte[] bytes = imageBytesSource.getImageBytes(imgName);
        // An empty byte array adds no file part and no size.
        if(bytes.length > 0) {
            if (CommConfig.getUploadMode() == 0) {
                params.put("size", bytes.length);
                params.put("content", new FilePart(imgName, bytes));
            } else {
                params.put("images", new FilePart(imgName, bytes));
            }
        }
    }
}
