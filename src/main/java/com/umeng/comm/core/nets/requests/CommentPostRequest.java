/*
 * Builds the POST body that publishes a comment on a feed. A caller sets the Comment with
 * setComment before the request is built. buildParams then copies the comment's feed id, text and
 * creator id, and attaches its images. It adds the custom field, reply user and reply comment id
 * only when they are present. Images follow CommConfig.getUploadMode: mode 0 sends a
 * semicolon-joined string of original URLs, and any other mode sends a JSON array.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;

import org.json.JSONArray;

/**
 * 评论发布请求对象
 * 
 */
public class CommentPostRequest extends Request<UsernameCheckResponse> {

    /**
     * Set by setComment; buildParams dereferences it, so it must be set before the request is
     * built.
     */
    private Comment comment;

    public CommentPostRequest() {
        super(HttpType.POST, "v2/feed/comment");
    }

    /**
     * 设置评论实例
     * 
     * @param comment
     */
    public void setComment(Comment comment) {
        this.comment = comment;
    }

    @Override
    protected void buildParams() {
        // Base parameters go in first, then the comment fields are layered on top.
        super.buildParams();
        params.put("feed_id", comment.feedId);
        params.put("content", comment.text);
        params.put("cid", comment.creator.id);
        addImages();
        if (!TextUtils.isEmpty(comment.customField)) {
            params.put("custom", comment.customField);
        }
        CommUser user = comment.replyUser;
        // A reply target is sent only when the reply user exists and has a non-empty id.
        if (user != null && !TextUtils.isEmpty(user.id)) {
            params.put("reply_uid", user.id);
        }

        if(!TextUtils.isEmpty(comment.replyCommentId)) {
            params.put("reply_comment_id", comment.replyCommentId);
        }
    }

    private void addImages() {
        // With no images, neither image_urls nor img_str is sent.
        if (comment.imageUrls.size() > 0) {
            // More than three images is only logged; every image is still attached below.
            if (comment.imageUrls.size() > 3) {
                Log.e("UPLOAD",
                        "can't attach more than three picture for a comment:You have added "
                                + comment.imageUrls.size() + "pictures");
            }

            StringBuilder sb = new StringBuilder();
            JSONArray imgJsonArray = new JSONArray();
            for (ImageItem imageItem : comment.imageUrls) {
                // Each image is stamped with this comment's id and prepared before it is
                // serialized.
                imageItem.commentId = comment.id;
                imageItem.prepare(); //请求对象生成前初始化
                if (CommConfig.getUploadMode() != 0){
                    imgJsonArray.put(imageItem.toJson());
                }else{
                    sb.append(imageItem.originImageUrl + ";");
                }
            }

            if (CommConfig.getUploadMode() != 0){
                params.put("image_urls", imgJsonArray.toString());
            }else{
                // Drops the trailing separator: URLs "a" and "b" give "a;b;", which becomes "a;b".
                // The builder is never empty here because the list holds at least one image.
                sb.deleteCharAt(sb.length() - 1);
                params.put("img_str", sb.toString());
            }
        }
    }
}
