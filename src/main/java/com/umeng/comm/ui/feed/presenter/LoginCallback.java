/*
 * Handles a login result for LoginPresenter. It clears the loading state and passes the response
 * to LoginPresenter.handleResponse. On errorCode 0 it makes the given user the current user in
 * CommConfig, calls onLoginSuccess and broadcasts a user update.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.ui.utils.CommBroadcasts;

class LoginCallback implements ResponseCallback {

    final LoginPresenter presenter;
    final CommUser user;

    LoginCallback(LoginPresenter presenter, CommUser user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public void onSuccess(Object data) {
        handleLoginResult((Response) data);
    }

    @Override
    public void onFinish() {
        presenter.view.setLoading(true);
    }

    public void handleLoginResult(Response response) {
        presenter.view.setLoading(false);
        LoginPresenter.handleResponse(presenter, response);
        // 登录成功
        if (response.errorCode == 0) {
            // The current user is set before onLoginSuccess and the broadcast, so code run by
            // either step finds the new user in CommConfig.
            CommConfig.getInstance().currentUser = user;
            presenter.onLoginSuccess(response, user);
            CommBroadcasts.sendUserUpdate(presenter.activity, user);
        } else {
            LoginPresenter.handleResponse(presenter, response);
        }
    }
}
