/*
 * Shows one event taken from the fragment arguments under the key "active". After the views are
 * bound, createReloadListener loads the event's image, title, a date range, an optional HTML body
 * and a status label. The join button is shown only when the event has an action URL. The click
 * handler reuses the event that createReloadListener stored.
 */
package com.norvania.androidwallpaper.fragments.others;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.models.Event;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_active_detail)
public class ActiveDetailFragment extends BaseFragment {

    @ViewById(R.id.iv)
    ImageView thumbnail;

    @ViewById(R.id.title_tv)
    TextView titleView;

    @ViewById(R.id.wv_content)
    TextView contentView;

    @ViewById(R.id.date_tv)
    TextView dateView;

    @ViewById(R.id.tv_status)
    TextView statusView;

    @ViewById(R.id.join_button)
    Button joinButton;

    /**
     * Set by createReloadListener and read later by onJoinClick, so it is valid only after the
     * views have been bound.
     */
    Event event;

    /**
     * The start date is shown with its year and the end date without it, because the range appears
     * as one string joined by a long dash.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM.dd");

    @AfterViews
    void createReloadListener() {
        event = (Event) getArguments().get("active");

        ImageLoader.loadImage(event.imgUrl, thumbnail);

        // startTime and endTime are read as seconds since the epoch; the long literal makes the
        // multiplication by 1000 run in long arithmetic, so converting to milliseconds cannot
        // overflow int.
        String begin = dateFormat.format(new Date(event.startTime * 1000L));
        String end = shortDateFormat.format(new Date(event.endTime * 1000L));

        titleView.setText(event.title);
        dateView.setText(begin + "——" + end);

        // A null or empty body leaves the content view with whatever text the layout gave it.
        if (!TextUtils.isEmpty(event.content)) {
            contentView.setText(Html.fromHtml(event.content));
        }

        // Only state 1 and state 2 get their own labels; any other value, including 0, shows the
        // ended label.
        if (event.state == 1) {
            statusView.setText("尚未\n开始");
        } else if (event.state == 2) {
            statusView.setText("正在\n进行");
        } else {
            statusView.setText("活动\n结束");
        }

        // GONE rather than INVISIBLE, so a missing action URL also removes the button's space from
        // the layout.
        joinButton.setVisibility(TextUtils.isEmpty(event.actionUrl) ? View.GONE : View.VISIBLE);
    }

    @Click(R.id.join_button)
    void onJoinClick(View view) {
        AppUtils.openUrl(getActivity(), event.actionUrl);
    }
}
