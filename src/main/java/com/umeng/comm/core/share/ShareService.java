/*
 * Contract for sharing content from an Activity; each implementation decides how.
 */
package com.umeng.comm.core.share;

import android.app.Activity;

import com.umeng.comm.core.beans.ShareContent;

/**
 * 分享服务接口
 * 
 */
public interface ShareService {

    public void share(Activity activity, ShareContent shareContent);

}
