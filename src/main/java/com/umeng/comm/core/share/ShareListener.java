package com.umeng.comm.core.share;

import com.umeng.comm.core.beans.ShareContent;

/**
 * Result and cancel callback for share flows.
 */
public interface ShareListener {
	 /**
     * 处理分享回调
     * <p>
     * @param resCode 结果码
     */
    void onResult(int resCode, ShareContent shareContent);
    
    /**
     * 取消分享
     * 
     */
    void onCancel();
}
