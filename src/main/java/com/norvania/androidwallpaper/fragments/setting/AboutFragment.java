/*
 * Shows an about screen whose rows open outside pages through ACTION_VIEW intents: two fixed web
 * addresses and the app-store entry for this app's own package. Each @Click handler hands off to a
 * private opener.
 */
package com.norvania.androidwallpaper.fragments.setting;

import android.content.Intent;
import android.net.Uri;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_about)
public class AboutFragment extends BaseFragment {

    void createReloadListener() {
        popSelf();
    }

    @Click(R.id.weibo_rl)
    @SuppressWarnings("unused")
    void onWeiboClick() {
        openWeibo();
    }

    @Click(R.id.website_rl)
    @SuppressWarnings("unused")
    void onWebsiteClick() {
        openWebsite();
    }

    @Click(R.id.grade_rl)
    @SuppressWarnings("unused")
    void onGradeClick() {
        openMarket();
    }

    private void openWeibo() {
        Uri uri = Uri
                .parse("http://m.weibo.cn/d/sample-account?jumpfrom=weibocom");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // An exception from startActivity, such as ActivityNotFoundException when no app
            // handles the URI, is only printed, so the tap does nothing visible.
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMarket() {
        // The store URI is built from the running package name, so it follows the build's package
        // id. getActivity() must be non-null, which holds while the fragment is attached and
        // handling clicks.
        Uri uri = Uri.parse("market://details?id="
                + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Only this opener adds FLAG_ACTIVITY_NEW_TASK, which starts the store in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openWebsite() {
        Uri uri = Uri.parse("http://m.apphome.example/pic/client/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
