/*
 * Handles a login response for LoginPresenter. On errorCode 0 it records the login through
 * LoginUtils, using the server's user and the source of the user given at construction, then opens
 * GuideActivity and closes the current activity. handleResponse is called afterward for every
 * response.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.LoginUtils;
import com.umeng.comm.ui.activities.GuideActivity;

class LoginRedirectCallback implements TypedCallback {

    final LoginPresenter presenter;
    final CommUser user;

    LoginRedirectCallback(LoginPresenter presenter, CommUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public void onSuccess(Object data) {
        handleLoginResult((LoginResponse) data);
    }

    @Override
    public void onFinish() {
        // onFinish runs when the request starts; handleLoginResult clears loading.
        presenter.view.setLoading(true);
    }

    public void handleLoginResult(LoginResponse response) {
        presenter.view.setLoading(false);
        if (response.errorCode == 0) {
            LoginUtils.login(presenter.activity, response.user, user.source);

            // 运行到这里表示登陆成功
            Intent intent = new Intent(presenter.activity, GuideActivity.class);
            presenter.activity.startActivity(intent);
            // finish is called after startActivity, so the current screen leaves the back stack
            // once the guide screen opens.
            presenter.activity.finish();
        }
        LoginPresenter.handleResponse(presenter, response);
    }
}
