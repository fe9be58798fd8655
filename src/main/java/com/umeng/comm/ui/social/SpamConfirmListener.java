/*
 * Positive-button handler for the spam confirmation dialog; it ignores which button was reported
 * and submits the report.
 */
package com.umeng.comm.ui.social;

import android.content.DialogInterface;

class SpamConfirmListener implements DialogInterface.OnClickListener {

    final SpamReportDialog.SpamReporter reporter;

    SpamConfirmListener(SpamReportDialog.SpamReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reporter.submit();
    }
}
