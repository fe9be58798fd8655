/*
 * List row that shows either a message or a like notification, with an avatar, user name, text and
 * an optional wallpaper image. bindMessage reads a MessageBean and also stores it on the view
 * under the tag_bean key. bindLike reads a community Like and fills the same four views from its
 * creator and feed item.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.MessageBean;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Like;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_message)
public class MessageItemView extends RelativeLayout {
    @ViewById(R.id.user_header)
    ImageView userHeaderView;
    @ViewById(R.id.wallpager)
    ImageView wallpagerView;
    @ViewById(R.id.user_name)
    TextView userNameView;
    @ViewById(R.id.message)
    TextView contentView;

    public MessageItemView(Context context) {
        super(context);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindMessage(MessageBean bean) {
        // Does nothing for a null bean. The wallpaper image view is hidden when the URL is null or
        // empty and shown again otherwise, so a reused row does not keep a stale visibility.
        if (bean != null) {
            // load user header.
            ImageLoader.loadCircleImage(bean.userHeaderUrl, userHeaderView);
            // load wallpaper.
            if (TextUtils.isEmpty(bean.wallpager)) {
                wallpagerView.setVisibility(View.GONE);
            } else {
                wallpagerView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(bean.wallpager, wallpagerView);
            }
            // user name.
            userNameView.setText(bean.userName);
            // original content.
            contentView.setText(bean.content);

            // The keyed tag keeps the bound bean retrievable from the view without a separate
            // field.
            setTag(R.id.tag_bean, bean);
        }
    }

    public void bindLike(Like like) {
        if (like != null) {
            CommUser creator = like.creator;
            // user header.
            ImageLoader.loadCircleImage(creator.iconUrl, userHeaderView);
            // user name.
            userNameView.setText(creator.name);
            String imageUrl = "";
            // The lookup chain can fail on a null feed item, a null list or an empty list. Any
            // such exception is swallowed and imageUrl stays empty, which hides the wallpaper view
            // below.
            try {
                imageUrl = like.feedItem.imageUrls.get(0).originImageUrl;
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(imageUrl)) {
                wallpagerView.setVisibility(View.GONE);
            } else {
                wallpagerView.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleImage(imageUrl, wallpagerView);
            }
            // message
            contentView.setText(String.format("%s赞了这张壁纸", like.createTime));
        }
    }
}
