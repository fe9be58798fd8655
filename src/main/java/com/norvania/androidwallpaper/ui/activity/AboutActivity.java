/*
 * Builds the about screen: once the layout is set, initViews wires three views and one button made
 * in code to click listeners, each a new AboutClickListener bound to this activity. openWeibo
 * opens a fixed web page with a view intent. openMarket opens a market URI for this app's own
 * package in a new task.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.view.FlowLayout;
import com.norvania.androidwallpaper.view.FlowLayoutParams;

public class AboutActivity extends BaseActivity {

    private void initViews() {
        findViewById(R.id.layout).setOnClickListener(createClickListener());
        findViewById(R.id.title_back).setOnClickListener(createClickListener());
        findViewById(R.id.weibo_iv).setOnClickListener(createClickListener());
        //流式布局控件
        FlowLayout commentLayout = (FlowLayout) findViewById(R.id.comment_flowlayout);

        // 创建按钮
        FlowLayoutParams lp = new FlowLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btn = new Button(this);
        btn.setLayoutParams(lp);
        btn.setText(R.string.good_reputation);
        btn.setTextColor(Color.WHITE);
        // A view created in code has no id until one is set, so the button is given the framework
        // id button3.
        btn.setId(android.R.id.button3);
        btn.setTextSize(18);
        btn.setBackgroundResource(R.drawable.about_button_comment_selector);
        btn.setOnClickListener(createClickListener());

        commentLayout.addView(btn);
    }

    private View.OnClickListener createClickListener() {
        return new AboutClickListener(this);
    }

    final void openWeibo() {
        Uri uri = Uri.parse("http://m.weibo.cn/d/exampleaccount?jumpfrom=weibocom");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    final void openMarket() {
        // The target id comes from getPackageName, so the URI follows whatever package is running.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run after setContentView, because findViewById cannot find the views
        // until the layout is inflated.
        setContentView(R.layout.acitivity_about);
        initViews();
    }
}
