/*
 * Dialog for reporting spam. Its confirm path runs onConfirm, which refuses to report the current
 * user's own feed and otherwise asks for confirmation in an AlertDialog. Accepting calls
 * SpamReporter.submit, which sends the stored reason and hands the reply to SpamResultCallback.
 */
package com.umeng.comm.ui.social;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.ImageFetcher;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.feed.FeedServiceFactory;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastUtils;

/**
 * <p>
 * 举报对话框，在举报某人是spammer的时候，弹出此对话框
 * </p>
 * 
 */
public class SpamReportDialog extends BaseDialog {

    SpamReporter reporter;

    /**
     * <p>
     * 举报的具体处理类
     * </p>
     *
     */
    class SpamReporter {
        /**
         * Set through setReason; stays null until that is called.
         */
        String reason;

        Context context;

        ImageFetcher service;

        public SpamReporter(Context context) {
            this.context = context;
            // The service comes from FeedServiceFactory for this context and is kept for the
            // reporter's lifetime.
            this.service = FeedServiceFactory.create(context);
        }

        protected void showConfirm() {
            AlertDialogs.showConfirmDialog(context,
                    ResFinder.getString("umeng_comm_sure_spam"), new SpamConfirmListener(this));
        }

        final void submit() {
            service.reportSpam(reason, new SpamResultCallback(this));
        }
    }

    public SpamReportDialog(Context context) {
        super(context);
        reporter = new SpamReporter(context);
    }

    public void setReason(String reason) {
        reporter.reason = reason;
    }

    @Override
    protected void onConfirm() {
        String id = CommConfig.getInstance().currentUser.id;
        // 不允许举报自己发布的内容
        if (feed != null && feed.creator.id.equals(id)) {
            ToastUtils.showToast("umeng_comm_do_not_spam_yourself");
        } else {
            // Also reached when feed is null, since no creator check is made then.
            reporter.showConfirm();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Top and bottom sections are hidden so only the container, with its rounded background,
        // shows.
        topView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);

        container.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_radius_bg"));
    }

}
