/*
 * Lets the user share an image, given by URL, through the UMeng social service. initShare sets the
 * share text and image once views are bound. Each platform button posts the share with the
 * caller's SnsPostListener and then closes the dialog. The caller's dismiss listener is called
 * from onDestroyView, so it runs whichever button closed the dialog.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.dialog_share)
public class ShareDialog extends DialogFragment {
    private static final String SHARE_URL_KEY = "SHARE_URL";
    UMSocialService shareService;

    private SocializeListeners.SnsPostListener postListener;
    private DialogInterface.OnDismissListener dismissListener;

    public static void show(FragmentManager fragmentManager, String shareUrl, DialogInterface.OnDismissListener listener, SocializeListeners.SnsPostListener snsPostListener) {
        // The result is cast back to ShareDialogBuilder because arg returns the base builder type.
        // The URL travels in the arguments, while the two listeners are set on the instance.
        ShareDialog shareDialog = ((ShareDialog_.ShareDialogBuilder) ShareDialog_.builder().arg(SHARE_URL_KEY, shareUrl)).create();
        shareDialog.setPostListener(snsPostListener);
        shareDialog.setDismissListener(listener);
        shareDialog.show(fragmentManager, "ShareDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @AfterViews
    public void initShare() {
        // Runs from onViewChanged right after the click handlers are set, so shareService exists
        // before any button can be tapped.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        shareService.setShareContent("来之【安卓壁纸】");
        String shareUrl = getArguments().getString(SHARE_URL_KEY);
        shareService.setShareMedia(new UMImage(getContext(), shareUrl));
    }

    @Click(R.id.sina)
    void onSinaClick(View btn) {
        // postListener is null when the caller passed none, and it is handed to postShare as is.
        shareService.postShare(btn.getContext(), SHARE_MEDIA.SINA, postListener);
        dismiss();
    }

    @Click(R.id.wechat)
    void onWeixinClick(View btn) {
        shareService.postShare(btn.getContext(), SHARE_MEDIA.WEIXIN, postListener);
        dismiss();
    }

    @Click(R.id.qq)
    void onQqClick(View btn) {
        shareService.postShare(btn.getContext(), SHARE_MEDIA.QQ, postListener);
        dismiss();
    }

    @Click(R.id.cancel)
    void onCancelClick(View btn) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (dismissListener != null) {
            // Called before super.onDestroyView, while getDialog() still returns the dialog.
            dismissListener.onDismiss(getDialog());
        }
        super.onDestroyView();
    }

    public void setPostListener(SocializeListeners.SnsPostListener postListener) {
        this.postListener = postListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
