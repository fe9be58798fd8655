/*
 * A row for one user who liked something, showing a round avatar, a user name and a time from a
 * LikerBean.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.LikerBean;
import com.norvania.androidwallpaper.util.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_concern)
public class LikerView extends RelativeLayout {

    Context context;
    @ViewById(R.id.header_top)
    LinearLayout topHeader;
    @ViewById(R.id.header_bottom)
    LinearLayout bottomHeader;
    @ViewById(R.id.user_icon)
    ImageView userIcon;
    @ViewById(R.id.user_name)
    TextView userName;
    @ViewById(R.id.tv_time)
    TextView timeText;
    @ViewById(R.id.other_love_count)
    TextView loveCountText;


    public LikerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The listener goes on the whole row and the bean is stored under tag_bean, so one listener
     * shared by many rows can read which entry was clicked from the view's tag.
     */
    public void bind(LikerBean data, View.OnClickListener listener) {
        setOnClickListener(listener);
        setTag(R.id.tag_bean, data);

        // data must be non-null, since its fields are read directly.
        ImageLoader.loadCircleAvatar(data.userIcon, userIcon);

        userName.setText(data.userName);
        timeText.setText(data.datetime);

    }
}
