/*
 * Plain holder for four settings that ThemeApi reads. The defaults are enabled true, an empty
 * message, verbose false and showLog true. Of these, only showLog changes behavior: true makes
 * switchTheme open the launcher activity directly, and false makes it send the install-theme
 * broadcast.
 */
package com.nd.hilauncherdev.shop.api6;

public class ThemeConfig {
    private boolean enabled = true;
    private String message = "";
    private boolean verbose = false;
    private boolean showLog = true;

    /**
     * 获取信息。
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置信息。
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取状态标记。
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * 设置状态标记。
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 获取详细日志标记。
     */
    public boolean getVerbose() {
        return verbose;
    }

    /**
     * 设置详细日志标记。
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean getShowLog() {
        return showLog;
    }

    /**
     * 设置showLog标记。（默认: true）
     */
    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }
}
