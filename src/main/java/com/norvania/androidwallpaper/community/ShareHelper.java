/*
 * Opens the social SDK share panel for the given activity after setting fixed share text and an
 * image fetched from a remote address.
 */
package com.norvania.androidwallpaper.community;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 分享相关操作包装
 */
public class ShareHelper {

    public static void share(Activity activity,String title) {
        // The controller is looked up by its descriptor string on every call, and the text and
        // image are set on it before openShare is called.
        final UMSocialService mController = UMServiceFactory
                .getUMSocialService("com.umeng.share");
        // 设置分享内容
        mController.setShareContent("来之【安卓壁纸】");
        // 设置分享图片, 参数2为图片的url地址
        mController.setShareMedia(new UMImage(activity,
                "http://www.umeng.com/images/pic/banner_module_social.png"));

        // 打开分享面板
        mController.openShare(activity, false);
    }
}
