/*
 * Result screen. It reads the search key from the launching intent's "BUNDLE_NAME_SEARCH_KEY"
 * extra and cleans it the same way SearchActivity does, keeping a leading "@" and dropping every
 * character other than word characters and CJK ideographs. It then passes the result to
 * SearchLauncher with the extra flag set to true. An empty or missing key only shows an error
 * toast.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.ui.helper.SearchLauncher;

public class SearchResultActivity extends FragmentActivity {
    private static String	searchKeyExtra	= "BUNDLE_NAME_SEARCH_KEY";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String searchKey = getIntent().getStringExtra(searchKeyExtra);
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils.getInstance().show(getString(R.string.search_keyword_error));
        } else {
            String searchKeyword = "";
            if (searchKey.startsWith("@")) {
                searchKeyword = searchKeyword + "@";
            }
            searchKeyword = searchKeyword + searchKey.replaceAll("[^\\w\u4e00-\u9fa5]*", "");
            SearchLauncher.launch(getSupportFragmentManager(), searchKeyword, true);
        }
    }
}
