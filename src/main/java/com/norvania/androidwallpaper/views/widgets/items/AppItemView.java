/*
 * Shows one app entry with its icon, name, description, star rating and a download button that
 * opens the app's URL. bind stores the URL on the download view's tag, and the click handler reads
 * it back from that view, so a click acts on the app that was last bound. The fields come from
 * item_app through AppItemView_.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.AppInfo;
import com.norvania.androidwallpaper.util.ImageLoader;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_app)
public class AppItemView extends RelativeLayout {
    @ViewById(R.id.icon)
    ImageView iconView;
    @ViewById(R.id.name)
    TextView nameView;
    @ViewById(R.id.brief)
    TextView briefView;
    @ViewById(R.id.star)
    RatingBar ratingBar;
    @ViewById(R.id.left_line)
    View leftLine;
    @ViewById(R.id.download)
    View downloadView;

    public AppItemView(Context context) {
        super(context);
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view passed in is the download button, whose tag_url tag was set in bind. If parsing the
     * URI or starting the viewing activity throws, the exception is caught and the click does
     * nothing.
     */
    @Click(R.id.download)
    void onDownloadClick(View view) {
        try {
            Uri uri = Uri.parse((String) view.getTag(R.id.tag_url));
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            view.getContext().startActivity(it);
        } catch (Exception e) {
        }
    }

    public void bind(AppInfo appInfo, int position) {
        // The divider is made visible first, so a null appInfo still leaves it shown. With data,
        // odd positions hide it: position 3 gives 3 % 2 = 1 and GONE, while position 4 gives
        // VISIBLE.
        leftLine.setVisibility(VISIBLE);
        if (null != appInfo) {
            ImageLoader.loadImage(appInfo.app_icon, iconView);
            nameView.setText(appInfo.app_name);
            briefView.setText(appInfo.app_description);
            ratingBar.setRating(appInfo.app_star);
            leftLine.setVisibility((position % 2 != 0) ? View.GONE : View.VISIBLE);
            downloadView.setTag(R.id.tag_url, appInfo.app_url);
        }
    }
}
