/*
 * Row holder for the followed-topic list: getLayoutRes names the row layout, and initViews finds
 * the title, description, follow toggle and icon views in it by resource name.
 */
package com.umeng.comm.ui.adapter.feed;

import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.widgets.RoundImageView;

public class FollowedTopicViewHolder extends BaseViewHolder {

    public RoundImageView icon;

    public TextView titleView;

    public TextView descriptionView;

    public ToggleButton toggleButton;

    @Override
    protected void initViews() {
        int titleViewId = ResFinder.getId("umeng_comm_topic_tv");
        titleView = (TextView) findView(titleViewId);
        int descTvId = ResFinder.getId("umeng_comm_topic_desc_tv");
        descriptionView = (TextView) findView(descTvId);
        int toggleButtonId = ResFinder.getId("umeng_comm_topic_togglebutton");
        // Each cast must match the widget type declared in the layout; a view of another type
        // fails with ClassCastException.
        toggleButton = (ToggleButton) findView(toggleButtonId);
        int iconId = ResFinder.getId("umeng_comm_topic_icon");
        icon = (RoundImageView) findView(iconId);
    }

    @Override
    protected int getLayoutRes() {
        // The id is resolved by name on each call and is not cached.
        int resId = ResFinder.getLayout("umeng_comm_followed_topic_lv_item");
        return resId;
    }

}
