/*
 * Template for moving between screens: launch builds an explicit intent, lets the subclass add
 * flags or extras, starts the target and then finishes the source.
 */
package com.umeng.comm.core.navigation.launcher;

import android.app.Activity;
import android.content.Intent;

/**
 * 跳转辅助器抽象类
 * 
 */
public abstract class AbstractActivityLauncher implements ActivityLauncher {

    /**
     * 启动目标Activity并结束当前Activity
     */
    @Override
    public final void launch(Activity fromActivity, Class<?> toActivity) {
        Intent intent = new Intent(fromActivity, toActivity);
        configureIntent(intent);
        fromActivity.startActivity(intent);
        // finish() runs after startActivity, so the source Activity is closed only once the target
        // has been launched.
        fromActivity.finish();
    }

    protected abstract void configureIntent(Intent intent);

}
