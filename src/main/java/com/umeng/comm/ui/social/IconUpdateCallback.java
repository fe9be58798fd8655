/*
 * Handles the server reply to an avatar upload from IconUpdateDialog. On success it writes the new
 * icon URL into the current user, shows it in the dialog, saves the user locally, broadcasts the
 * change and closes the dialog. On failure it shows a toast and leaves the dialog open.
 */
package com.umeng.comm.ui.social;

import android.app.ProgressDialog;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.ImageResponse2;
import com.umeng.comm.core.utils.CommLogger;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

class IconUpdateCallback extends Callbacks.SimpleCallback<ImageResponse2> {
    final ProgressDialog progressDialog;
    final IconUpdateDialog owner;

    IconUpdateCallback(IconUpdateDialog iconUpdateDialog, ProgressDialog pd) {
        owner = iconUpdateDialog;
        progressDialog = pd;
    }

    @Override
    public void onFinish() {
        progressDialog.show();
    }

    @Override
    public void onSuccess(ImageResponse2 result) {
        // The progress dialog closes before the result is checked, so it goes away on failure too.
        progressDialog.dismiss();

        if (result != null && result.errorCode == 0) {
            CommLogger.info("",
                    "头像更新成功 : " + result.result.toString());
            CommUser user = CommConfig.getInstance().currentUser;
            // user is the same object CommConfig holds, so this change is seen wherever the
            // current user is read.
            user.iconUrl = result.iconUrl;
            CommLogger.info("",
                    "#### 登录用户的头像 : " + CommConfig.getInstance().currentUser.iconUrl);
            owner.setUserIcon(user);
            LoginHelper.saveUserInfo(owner.getContext(), user);
            CommBroadcasts.sendUserUpdate(owner.getContext(), user);
            owner.dismiss();
        } else {
            ToastUtils.showToast("umeng_comm_update_icon_failed");
        }
    }
}
