/*
 * Opens UserInfoActivity once a login attempt reports its result. It passes either the given user
 * or the logged-in user, together with a type string, as intent extras. A failed login shows a
 * toast instead.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Intent;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.activities.UserInfoActivity;

class OpenUserInfoCallback extends SimpleCallback {
    final CommUser user;
    final UserInfoPresenter presenter;
    final String type;

    OpenUserInfoCallback(UserInfoPresenter presenter, CommUser user, String type) {
        this.presenter = presenter;
        this.user = user;
        this.type = type;
    }

    @Override
    public void onSuccess(Object object) {
        this.onOpenUserInfoResult((LoginResponse)object);
    }

    public void onOpenUserInfoResult(LoginResponse result) {
        // Code 40000 ends handling without navigating and without a toast.
        if (result.errCode == 40000) {
            return;
        }
        if (result.errCode == 0) {
            Intent intent = new Intent(this.presenter.context, UserInfoActivity.class);
            // without a given user, show the logged-in user
            if (this.user == null) {
                // CommConfig's current user must already be set for a null user, since it is put
                // into the intent as is.
                intent.putExtra("user", CommConfig.getConfig().currentUser);
            } else {
                intent.putExtra("user", this.user);
            }
            // The type is passed under the key type_class for the opened activity to read.
            intent.putExtra("type_class", this.type);
            this.presenter.context.startActivity(intent);
        } else {
            ToastUtils.showToast("umeng_comm_login_failed");
        }
    }
}
