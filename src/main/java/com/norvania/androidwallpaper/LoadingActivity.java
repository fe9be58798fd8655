/*
 * Splash screen that shows the version name and, after a delay, runs LoadingTimerTask. It also
 * reports each pause and resume to TCAgent.
 */
package com.norvania.androidwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.norvania.androidwallpaper.util.AppUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.Timer;

/**
 * 欢迎页面
 */
public class LoadingActivity extends Activity {
    private int delayMillis = 2000;//延迟2秒

    /**
     * 定时进入下一页面
     */
    private void scheduleNextScreen() {
        Timer timer = new Timer();
        // java.util.Timer runs the task once on its own background thread, not on the UI thread,
        // delayMillis (2000 ms) after this call.
        timer.schedule(new LoadingTimerTask(this), delayMillis); //两秒后执行
    }

    /**
     * 显示版本号
     */
    private void showVersion() {
        TextView tv_version_loading = (TextView) findViewById(R.id.tv_version_loading);
        tv_version_loading.setText("版本V" + AppUtils.getVersionName(this, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        showVersion();
        scheduleNextScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The onPause and onResume calls to TCAgent are paired, so each visible period of the
        // screen is reported as a start and an end.
        TCAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
