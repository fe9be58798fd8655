/*
 * Shows a web page whose URL and title come from the fragment arguments "action_url" and "title".
 * After the views are bound, it enables JavaScript, keeps link navigation inside the WebView and
 * hides the pager loading indicator once loading reaches 100 percent. The current user id is
 * appended to the URL as a member parameter; with no URL, the parent shows an error instead.
 * isBackHandled steps back through the WebView history before letting a back press leave the
 * fragment.
 */
package com.norvania.androidwallpaper.fragments.others;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_active)
public class WebViewFragment extends BaseFragment {

    @ViewById(R.id.wv_active)
    WebView webView;

    @ViewById(R.id.title)
    TextView titleView;

    @AfterViews
    void createReloadListener() {
        Bundle args = getArguments();
        String actionUrl = args.getString("action_url");
        String title = args.getString("title");
        // With no title, the title view keeps the text from its layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        WebSettings settings = webView.getSettings();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //设置WebView中各种元素的排布算法
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link shows the loading indicator again, and onProgressChanged
                // hides it; returning true means the WebView loads the URL itself instead of
                // handing it to another app.
                showPagerLoading(false);
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only an exact 100 hides the indicator, so a page that stops short of full
                // progress leaves it showing.
                if (newProgress == 100) {
                    hidePagerLoading();
                }
            }
        });

        // A null or empty action URL shows the error state on the parent instead of loading
        // anything.
        if (TextUtils.isEmpty(actionUrl)) {
            showErrorOnParent();
        } else {
            // The parameter is joined with "&", which expects the URL to already have a query
            // string; for example, "page?id=7" with user 42 becomes "page?id=7&member=42".
            actionUrl = actionUrl + "&member=" + CommunityManager.getInstance().getCurrentUserId();
            Logger.debug(actionUrl);
            webView.loadUrl(actionUrl);
        }
    }

    class JsObject {
        IWXAPI wxApi;
        public JsObject() {
            // The WeChat API client is created once, in the constructor, bound to the hosting
            // activity.
            wxApi = WXAPIFactory.createWXAPI(WebViewFragment.this.getActivity(), "YOUR_WECHAT_APP_ID", false);
        }

        @JavascriptInterface
        public void openWeiXin() {
            // If WeChat is installed, a request to jump to the account's profile is sent; if not,
            // a toast asks the user to install WeChat and follow the account.
            if (AppUtils.isPackageInstalled(WebViewFragment.this.getActivity(), "com.tencent.mm")) {
                JumpToBizProfile.Req req = new JumpToBizProfile.Req();
                req.toUserName = "YOUR_WECHAT_ACCOUNT_ID";
                wxApi.sendReq(req);
            } else {
                ToastUtils.getInstance().showToast("请安装微信并关注示例站微信公众号继续抽奖");
            }
        }
    }

    @Override
    public boolean isBackHandled() {
        // Returns true only when the WebView had history and stepped back; false lets the caller
        // handle the back press itself.
        boolean isBackNeedHandle = false;
        if (webView.canGoBack()) {
            webView.goBack();
            isBackNeedHandle = true;
        }
        return isBackNeedHandle;
    }
}
