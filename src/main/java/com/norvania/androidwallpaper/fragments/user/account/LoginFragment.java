/*
 * Login screen with Sina, WeChat and QQ sign-in buttons and a skip button. Each sign-in click
 * passes the clicked view's context and the matching platform to the shared SocialLoginManager.
 * The screen removes itself through popSelf when a login succeeds or when the user skips.
 */
package com.norvania.androidwallpaper.fragments.user.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.SocialLoginManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

/**
 * <pre>
 *     desc   : 登陆页面
 * </pre>
 */

@EFragment(R.layout.fragment_user_login)
public class LoginFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the login background on the root view each time the view is created.
        view.setBackgroundResource(R.drawable.loggin_bg);
    }

    @Click(R.id.login_sina)
    void onSinaClick(View view) {
        login(view.getContext(), SHARE_MEDIA.SINA);
    }

    @Click(R.id.login_wechat)
    void onWechatClick(View view) {
        login(view.getContext(), SHARE_MEDIA.WEIXIN);
    }

    @Click(R.id.login_qq)
    void onQqClick(View view) {
        login(view.getContext(), SHARE_MEDIA.QQ);
    }

    private void login(Context context, SHARE_MEDIA platform) {
        SocialLoginManager.getInstance().login(context, platform, new SocialLoginManager.LoginResultListener() {
            @Override
            public void onLoginResult(Context context, int errorCode, CommUser user) {
                // Only errorCode 0 closes the screen; any other code leaves the user here to retry
                // another platform or skip.
                if (errorCode == 0)
                    popSelf();
            }
        });
    }

    @Click(R.id.skip)
    void onSkipClick(View view) {
        popSelf();
    }

}
