/*
 * Plugs the app's own login screen into the community SDK's LoginService. login wraps the caller's
 * listener and hands it to login2, which registers a filtering listener on the SocialLoginManager
 * singleton and then pushes LoginFragment_ with a slide animation. The result arrives later
 * through that registered listener, so registration happens before the fragment opens. logout
 * contacts nothing: it runs the overridable hook and reports code 200 at once. Because login and
 * logout are final, subclasses change behaviour only through login2 and onBeforeLogin.
 */
package com.norvania.androidwallpaper.community;

import android.content.Context;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.user.account.LoginFragment_;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.LoginService;

/**
 * 社区登录处理：登录时打开登录页面，退出时直接返回成功
 */
public class CommLoginHandler implements LoginService {

    private static final String KEY_LOGIN = "key_umeng_comm_login";

    private static final String SEPARATOR = ".";

    private static final String LOGIN_SUFFIX = SEPARATOR + "comm.login";


    @Override
    public final void login(Context context, final LoginListener listener) {
        // The caller's listener is wrapped in a new one, so login2 and any override receive the
        // wrapper rather than the caller's object.
        login2(context, new LoginListener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onResult(int i, CommUser commUser) {
                listener.onResult(i, commUser);
            }
        });
    }

    /**
     * 登录
     */
    protected void login2(Context context, final LoginListener listener) {
        SocialLoginManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onCancel() {
                if (listener != null){
                    listener.onCancel();
                }
            }

            // A cancel is passed on whenever a listener exists, but a result with any code other
            // than 0 is dropped, so a failed login produces no callback at all.
            @Override
            public void onResult(int i, CommUser commUser) {
                // 只有成功（0）时才回调
                if (i == 0 && listener != null){
                    listener.onResult(i, commUser);
                }
            }
        });
        LoginFragment_.builder().create().pushFragmentWithAnim(context, R.anim.move_up_show, R.anim.move_down_hide);
    }

    @Override
    public final void logout(Context context, LoginListener listener) {
        // The hook runs first, so an override completes before the caller is told 200 with a null
        // user.
        onBeforeLogin(context, listener);
        // 不管是否退出，都返回200表示成功
        listener.onResult(200, null);
    }

    /**
     * 退出登录前调用的扩展点，默认不做处理
     */
    protected void onBeforeLogin(Context context, LoginListener listener) {

    }
}
