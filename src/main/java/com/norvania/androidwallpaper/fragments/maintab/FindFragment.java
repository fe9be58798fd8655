/*
 * Shows a web page in a WebView whose URL is supplied through a CpuInfoManager callback. Back
 * navigation walks the web history before closing the fragment. initWebView runs once the views
 * are bound: it configures the view and requests the URL, and the callback shows a loading view
 * and loads the page, which is hidden when progress reaches 100. Closing or leaving records an
 * analytics event. The pager-column methods place the page in a pager and give it a title.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobads.CpuInfoManager;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.util.AnalyticsHelper;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_find)
public class FindFragment extends BaseFragment implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    /**
     * Identifier sent with every URL request in loadCpuInfoUrl.
     */
    private static String channelId = "YOUR_BAIDU_APP_ID";

    @ViewById(R.id.webView)
    WebView webView;

    @ViewById(R.id.back_icon)
    ImageView backIcon;

    @AfterViews
    void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Loading is hidden only at full progress, so partial loads keep it visible.
                if (newProgress == 100) {
                    hideLoading();
                }
            }
        });
        loadCpuInfoUrl();
    }

    @Click(R.id.close)
    public void onCloseClick(View v){
        popSelf();
        AnalyticsHelper.trackEventWithLabel(getActivity(),"关闭图片频道","finishFragment");
    }

    @Click(R.id.back_icon)
    public void onBackClick2(View v){
        // The back icon steps back through web history first and closes the fragment only when
        // there is no page to return to.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            AnalyticsHelper.trackEventWithLabel(getActivity(),"退出图片频道","finishFragment");
            popSelf();
        }
    }

    /**
     * The system back key follows the same rule and leaves the base class to decide once there is
     * no history.
     */
    @Override public boolean isBackHandled() {
        if (webView.canGoBack()){
            webView.goBack();
            return true;
        } else {
            return super.isBackHandled();
        }
    }

    private void loadCpuInfoUrl() {
     CpuInfoManager.getCpuInfoUrl(getContext(), channelId ,1003, new CpuInfoManager.UrlListener() {
         @Override
         public void onUrl(String s) {
             showLoadingById(R.id.content_view);
             webView.loadUrl(s);
         }
     });
    }

    /**
     * Left empty because the web page has no list data to refresh.
     */
    @Override public void notifyDataChanged() {

    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.INFORMAITON;
    }

    @Override public String getTitle(Context context, int itemCount) {
        // e.g. itemCount 3 gives "3" and the channel title on two lines, while 0 gives the title
        // alone.
        return itemCount > 0 ? String.format("%d\n%s", itemCount, context.getString(R.string.pic_channel)) : String.format("%s", context.getString(R.string.pic_channel));
    }
}
