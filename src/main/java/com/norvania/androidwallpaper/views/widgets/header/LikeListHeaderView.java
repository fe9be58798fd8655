/*
 * Shows the first user who liked an item, with a circular avatar, name and time, plus a bottom bar
 * counting the other users. bindUsers reads users.first and users.count; the package-private view
 * fields are set by LikeListHeaderView_ after inflation.
 */
package com.norvania.androidwallpaper.views.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.models.LikeUsers;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_concern_first)
public class LikeListHeaderView extends LinearLayout{

    @ViewById(R.id.user_icon) ImageView userIcon;
    @ViewById(R.id.user_name) TextView userName;
    @ViewById(R.id.tv_time) TextView time;
    @ViewById(R.id.header_bottom) LinearLayout bottomBar;
    @ViewById(R.id.other_love_count) TextView otherLoveCount;

    @ViewById(R.id.header_view) public View headerView;

    public LikeListHeaderView(Context context) {
        super(context);
    }

    public LikeListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * users and users.first must not be null; both are read without checks.
     */
    public void bindUsers(LikeUsers users) {
        // Stores the first user on headerView under tag_bean, so a click handler on that view can
        // get the user back.
        headerView.setTag(R.id.tag_bean, users.first);
        ImageLoader.loadCircleAvatar(users.first.userIcon, userIcon);
        userName.setText(users.first.userName);
        time.setText(users.first.datetime);
        // count includes the first user. With count 5, the bar shows and 4 is filled into the
        // other_love_count string; with count 1 or 0, the bar is GONE.
        if (users.count - 1 > 0) {
            bottomBar.setVisibility(VISIBLE);
            otherLoveCount.setText(String.format(getResources().getString(R.string.other_love_count), (users.count - 1)));
        } else {
            bottomBar.setVisibility(GONE);
        }
    }
}
