/*
 * Single entry point for moving from one Activity to another class.
 */
package com.umeng.comm.core.navigation.launcher;

import android.app.Activity;

/**
 * Activity 跳转统一入口
 * 
 */
public interface ActivityLauncher {

    public void launch(Activity fromActivity, Class<?> toActivity) ;
    
}
