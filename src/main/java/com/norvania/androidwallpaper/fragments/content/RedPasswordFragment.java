/*
 * Shows a translucent dialog with a wallpaper's red-package password and, when the password has
 * been viewed, a view count and viewer avatars. A caller hands a WallpaperDetailModel to show2,
 * which stores it under the "bean_list" argument. Once the views are bound, bindData reads the
 * model back, reports a view log to the server without waiting for a reply, and fills the views.
 * Tapping the dialog_view area dismisses the dialog.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.WallpaperDetailModel;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.ResourceUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@EFragment(R.layout.fragment_redpassowrd_layout)
public class RedPasswordFragment extends DialogFragment {
    @ViewById(R.id.openedView)
    LinearLayout openedLayout;
    @ViewById(R.id.redpackage) ImageView redPackageView;
    @ViewById(R.id.open_mid) TextView openMidText;
    @ViewById(R.id.view_count) TextView countView;
    @ViewById(R.id.viewed_view) LinearLayout viewedLayout;
    @ViewById(R.id.image_layout)View imageLayout;
    WallpaperDetailModel detail;
    private ImageView [] viewerImages;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate. It gives a see-through window with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }
    /**
     * The builder returns the RedPasswordFragment_ subclass, whose view wiring is what calls
     * bindData, so a plain RedPasswordFragment would never bind. The "redpackage" tag names the
     * dialog in the FragmentManager.
     */
    public static void show2(FragmentManager fm, WallpaperDetailModel redpackage) {
        RedPasswordFragment redPasswordFragment = RedPasswordFragment_.builder().arg("bean_list", redpackage).build();
        redPasswordFragment.show(fm, "redpackage");
    }

    @AfterViews public void bindData() {
        Bundle arguments = getArguments();
        if(arguments != null){
            // A null or missing "bean_list" entry leaves detail null, and then the view log
            // and the binding below are skipped.
            detail = (WallpaperDetailModel)arguments.get("bean_list");
            //添加浏览日志
            if (detail != null) ApiClient.getApi().addViewlog(CommunityManager.getInstance().getCurrentUserId(),detail.redPassword.id, detail.pid).enqueue(new Callback<CodeResponseModel>() {
                // Both callbacks are empty, so the log is fire-and-forget: a failed request has no
                // visible effect and never delays the display below.
                @Override
                public void onResponse(Response<CodeResponseModel> response, Retrofit retrofit) {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
            if (detail != null) {
                openMidText.setText(detail.redPassword.password);
                // With a count of 0, the viewed section keeps its layout-defined visibility and no
                // avatars load.
                if (detail.redPassword.count > 0) {
                    viewedLayout.setVisibility(View.VISIBLE);
                    countView.setText(getString(R.string.see_count, detail.redPassword.count));
                    Logger.info("bean.viewlogs.size() >>>  " + detail.viewlogs.size());
                    // The array is sized to the number of view logs, not the number of avatar
                    // slots. With 3 logs the loop looks up img_0, img_1 and img_2 by name; an
                    // index whose id lookup gives 0 or less keeps a null entry and is skipped.
                    viewerImages = new ImageView[detail.viewlogs.size()];
                    for(int i = 0; i< detail.viewlogs.size(); i++){
                        int viewId = ResourceUtils.getResourceId(getContext(), "img_" + i);
                        if(viewId > 0) {
                            viewerImages[i] = (ImageView)imageLayout.findViewById(viewId);
                            ImageLoader.loadCircleAvatar(detail.viewlogs.get(i).icon, viewerImages[i]);
                            viewerImages[i].setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
    /**
     * Bound to the dialog_view area, so a tap anywhere on it closes the dialog.
     */
    @Click(R.id.dialog_view) void close() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
