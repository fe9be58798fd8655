/*
 * Holder for a comment or reply row. It names its layout through ResFinder and, once inflated,
 * looks up the avatar, name, time, content and like views into public fields for an adapter to
 * fill.
 */
package com.umeng.comm.ui.adapter.feed;

import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.widgets.RoundImageView;

/**
 * 显示评论或回复的ViewHolder<br/>
 * XML布局 umeng_comm_msg_comment_item
 * 
 */
public class CommentViewHolder extends BaseViewHolder {
    public RoundImageView headerView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public TextView likeView;

    @Override
    protected int getLayoutRes() {
        return ResFinder.getLayout("umeng_comm_msg_comment_item");
    }

    @Override
    protected void initViews() {
        // These lookups run inside inflate2, so the fields stay null until the holder has been
        // inflated.
        contentView = (TextView) findView(ResFinder.getId("umeng_comm_msg_comment_content"));
        headerView = (RoundImageView) findView(ResFinder.getId("umeng_comm_msg_comment_header"));
        nameView = (TextView) findView(ResFinder.getId("umeng_comm_comment_name"));
        timeView = (TextView) findView(ResFinder.getId("umeng_comm_comment_time"));
        likeView = (TextView) findView(ResFinder.getId("umeng_comm_msg_comment_like_tv"));
    }
}
