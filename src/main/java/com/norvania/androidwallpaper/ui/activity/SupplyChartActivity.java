/*
 * Screen that, on creation, adds one white, 18sp, wrap-content button to the email flow layout.
 * Both that button and the title back view get EmailClickListener instances that hold this
 * activity. copyEmailToClipboard shows a short toast and puts the email address string resource on
 * the clipboard.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.view.FlowLayout;
import com.norvania.androidwallpaper.view.FlowLayoutParams;

public class SupplyChartActivity extends BaseActivity {
    private void initEmailButton() {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.email_flowlayout);
        findViewById(R.id.title_back).setOnClickListener(createClickListener());
        FlowLayoutParams flowLayoutParams = new FlowLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        Button button = new Button(this);
        button.setLayoutParams(flowLayoutParams);
        button.setText(R.string.sendemail_tous);
        button.setTextColor(android.graphics.Color.WHITE);
        // Gives the generated button a fixed id, so code holding only the clicked View can tell it
        // apart from the title back view.
        button.setId(android.R.id.button2);
        button.setTextSize(18);
        button.setBackgroundResource(R.drawable.supplychart_button_comment_selector);
        flowLayout.addView(button);
        button.setOnClickListener(createClickListener());
    }

    private View.OnClickListener createClickListener() {
        return new EmailClickListener(this);
    }

    /**
     * Package-private rather than private, so other classes in this package can call it. The toast
     * is shown before the text is written to the clipboard service.
     */
    final void copyEmailToClipboard() {
        Toast.makeText(this, getString(R.string.has_copyto_clipboard), Toast.LENGTH_SHORT).show();
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(getString(R.string.email_address));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplychart);
        initEmailButton();
    }
}
