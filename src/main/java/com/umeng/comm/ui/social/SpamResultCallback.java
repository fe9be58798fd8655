/*
 * Turns the spam report reply into a toast: error code 0 shows success, 40002 has its own message
 * key, and any other code shows failure.
 */
package com.umeng.comm.ui.social;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.utils.ToastUtils;

class SpamResultCallback extends Callbacks.SimpleCallback<UsernameCheckResponse> {

    final SpamReportDialog.SpamReporter owner;

    SpamResultCallback(SpamReportDialog.SpamReporter spamReporter) {
        owner = spamReporter;
    }

    @Override
    public void onSuccess(UsernameCheckResponse result) {
        handleSpamResult(result);
    }

    /**
     * o must be non-null, since its errorCode is read without a check.
     */
    public void handleSpamResult(UsernameCheckResponse o) {
        if (o.errorCode == 0) {
            ToastUtils.showToast("umeng_comm_text_spammer_success");
        } else if (o.errorCode == 40002) {
            ToastUtils.showToast("umeng_comm_user_spamed");
        } else {
            ToastUtils.showToast("umeng_comm_text_spammer_failed");
        }
    }
}
