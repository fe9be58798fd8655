/*
 * Share implementation that only logs an error asking for a share component and shares nothing.
 */
package com.umeng.comm.core.share;

import android.app.Activity;
import android.util.Log;

import com.umeng.comm.core.beans.ShareContent;

/**
 * 分享接口的无逻辑实现
 * 
 */
public class NullShareService implements ShareService{

    @Override
    public void share(Activity activity, ShareContent shareContent) {
        Log.e("", "请添加分享组件");
    }

}
