/*
 * Search screen. On creation it binds the keyword box, the clear and search buttons and two flow
 * layouts, then fills one layout with hot keywords and the other with user keywords. Each list
 * comes from the cache when readCachedKeywords returns one, and otherwise from HotWordApi through
 * a callback that holds this activity. Keyword buttons are built by createKeywordButton and
 * coloured by setKeywordBackground. searchKeyword cleans the typed text and hands it to
 * SearchLauncher with this activity's support fragment manager.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.AppConstants;
import com.norvania.androidwallpaper.data.api.HotWordApi;
import com.norvania.androidwallpaper.data.model.Keyword;
import com.norvania.androidwallpaper.util.CacheReader;
import com.norvania.androidwallpaper.util.CacheUtils;
import com.norvania.androidwallpaper.util.DisplayUtils;
import com.norvania.androidwallpaper.util.PrefUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.ui.helper.SearchLauncher;
import com.norvania.androidwallpaper.view.FlowLayout;
import com.norvania.androidwallpaper.view.FlowLayoutParams;

import java.util.ArrayList;

public class SearchActivity extends FragmentActivity {
    private static String	searchKeyBundleName	= "BUNDLE_NAME_SEARCH_KEY";
    EditText	            keywordEditText;
    ImageButton	            clearButton;
    FlowLayout	            searchFlowLayout;
    FlowLayout	            userQueryFlowLayout;
    String	                keyword	            = "";

    /**
     * Maps an index from 0 to 7 to one of eight coloured selector drawables; any other index
     * leaves the button's background unchanged.
     */
    private void setKeywordBackground(int keywordIndex, Button keywordButton) {
        switch (keywordIndex) {
            case 00:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_yellow_selector);
                break;
            case 01:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_brightgreen_selector);
                break;
            case 02:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_green_selector);
                break;
            case 03:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_blue_selector);
                break;
            case 04:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_pink_selector);
                break;
            case 05:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_red_selector);
                break;
            case 06:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_orange_selector);
                break;
            case 07:
                keywordButton.setBackgroundResource(R.drawable.user_keyword_button_violet_selector);
                break;
        };
    }

    /**
     * Adds one button per keyword to the given layout, in list order.
     */
    private void addKeywordButtons(ArrayList<Keyword> words, FlowLayout flowLayout, int type) {
        int pre = 0;
        int backgroundIndex;
        for (int i = 0; i < words.size(); i++) {
            // Math.random() * 100 lies in [0, 100), so taking it modulo 8 and truncating gives an
            // index from 0 to 7. Because pre starts at 0, the first button is never given index 0.
            backgroundIndex = (int) (Math.random() * 100 % 8);
            // never give two neighbouring buttons the same background
            while (backgroundIndex == pre) {
                backgroundIndex = (int) (Math.random() * 100 % 8);
            }
            pre = backgroundIndex;
            Button button = createKeywordButton();
            if (type == 0) {
                setKeywordBackground(backgroundIndex, button);
            } else {
                setKeywordBackground(backgroundIndex, button);
            }
            button.setText(words.get(i).name);
            flowLayout.addView(button);
        }
    }

    /**
     * Hides the keyboard first, even when the keyword turns out to be empty, then shows an error
     * toast for null or empty input.
     */
    private void searchKeyword(boolean curActivity, String curKeyword) {
        DisplayUtils.hideKeyboard(this, keywordEditText);
        if (TextUtils.isEmpty(curKeyword)) {
            ToastUtils.getInstance().show(getString(R.string.search_keyword_error));
            return;
        }
        String searchKeyword = "";
        // Only a leading "@" survives cleaning. It is added back in front, while the regex removes
        // every character that is neither an ASCII letter, digit or underscore nor a CJK ideograph
        // in the range U+4E00 to U+9FA5. For example, "@cat dog!" becomes "@" + "catdog" =
        // "@catdog".
        if (curKeyword.startsWith("@")) {
            searchKeyword = searchKeyword + "@";
        }
        searchKeyword = searchKeyword + curKeyword.replaceAll("[^\\w\u4e00-\u9fa5]*", "");
        SearchLauncher.launch(getSupportFragmentManager(), searchKeyword);
    }

    /**
     * Reads the cache when its entry is not empty or the last recorded update is at most
     * 86,400,000 ms (24 hours) old; otherwise it returns null, and both callers then fetch from
     * HotWordApi. The unchecked cast assumes the cache holds an ArrayList<Keyword>.
     */
    private ArrayList<Keyword> readCachedKeywords(String key) {
        ArrayList<Keyword> words = null;
        if (!CacheUtils.isCacheEmpty(key)
                || System.currentTimeMillis() - PrefUtils.getLastUpdateTime(this) <= 86400000L) {
            words = (ArrayList<Keyword>) CacheReader.read(key);
        }
        return words;
    }

    private void bindViews() {
        clearButton = (ImageButton) findViewById(R.id.search_text_delete);
        keywordEditText = (EditText) findViewById(R.id.keyword_et_search);
        searchFlowLayout = (FlowLayout) findViewById(R.id.search_flowlayout);
        userQueryFlowLayout = (FlowLayout) findViewById(R.id.userquery_flowlayout);
    }

    /**
     * The search button, clear button and top-bar left view each get their own SearchClickListener
     * instance; the edit text also gets a key listener and a text watcher.
     */
    private void bindListeners() {
        keywordEditText.setOnKeyListener(new SearchKeyListener(this));
        keywordEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(createClickListener());
        findViewById(R.id.search_btn).setOnClickListener(createClickListener());
        findViewById(R.id.top_bar_left).setOnClickListener(createClickListener());
    }

    private View.OnClickListener createClickListener() {
        return new SearchClickListener(this);
    }

    private void loadHotKeywords() {
        ArrayList<Keyword> hotKeywords = readCachedKeywords(AppConstants.HOT_KEYWORDS_KEY);
        if (hotKeywords != null) {
            addKeywordButtons(hotKeywords, searchFlowLayout, 0);
        } else {
            // On a cache miss, requests words from HotWordApi with type 0 and a callback that
            // holds this activity.
            HotWordApi.loadHotWords(this, 0, new HotKeywordCallback(this));
        }
    }

    private void loadUserKeywords() {
        ArrayList<Keyword> userKeywords = readCachedKeywords(AppConstants.USER_KEYWORDS_KEY);
        if (userKeywords != null) {
            addKeywordButtons(userKeywords, userQueryFlowLayout, 1);
        } else {
            HotWordApi.loadUserWords(this, 1, new UserKeywordCallback(this));
        }
    }

    /**
     * Every keyword button has white 16sp text, wraps its content and has a 20 px spacing, which
     * FlowLayout uses as the gap after it. Each button gets its own UserKeywordClickListener.
     */
    private Button createKeywordButton() {
        FlowLayoutParams flowLayoutParams = new FlowLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        flowLayoutParams.spacing = 20;
        Button button = new Button(this);
        button.setLayoutParams(flowLayoutParams);
        button.setTextColor(android.graphics.Color.WHITE);
        button.setTextSize(16);
        button.setOnClickListener(new UserKeywordClickListener(this));
        return button;
    }

    /**
     * bindViews must run before bindListeners and the two loaders, because those use the view
     * fields it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        bindViews();
        bindListeners();
        loadHotKeywords();
        loadUserKeywords();
    }

}
