/*
 * Feedback form. The user picks one of two choice buttons, types an idea and the local part of an
 * email whose domain part is the email button's text. Send validates the input, shows the loading
 * state and posts "choice|version|idea" with the address through ApiClient; SendFeedbackCallback
 * handles the reply. The email dialog lists the email_array resource, and its listeners receive
 * the adapter and the dialog so a picked entry can be applied.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.adapter.EmailAdapter;
import com.norvania.androidwallpaper.net.api.ApiClient;
import com.norvania.androidwallpaper.util.DisplayUtils;
import com.norvania.androidwallpaper.util.EventUtils;
import com.norvania.androidwallpaper.util.ToastUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    EditText ideaEdit;
    EditText emailEdit;
    private Button leftChoiceButton;
    private Button rightChoiceButton;
    Button emailButton;

    int selectedChoice = 0;

    private void sendFeedback(Context context) {
        // The address is the typed text plus the button text with no separator, so the "@" must
        // come from the button text; initViews puts it there.
        String feedbackEmail = emailEdit.getText().toString().trim() + emailButton.getText();
        //区分是左右哪个按钮
        String feedbackChoice = leftChoiceButton.isSelected()?getString(R.string.feedback_choice_left):getString(R.string.feedback_choice_right);
        // The three fields are joined with "|". The version part is empty if the package lookup
        // fails.
        ApiClient.sendFeedback(context, feedbackChoice + "|" + getAppVersion() + "|" + ideaEdit.getText().toString().trim(), feedbackEmail,
                new SendFeedbackCallback(this));
    }

    private void initViews() {
        ideaEdit        = (EditText) findViewById(R.id.idea_feedback);
        emailEdit       = (EditText) findViewById(R.id.email_feedback);
        emailButton     = (Button) findViewById(R.id.email_btn);
        //默认选择左边按钮
        leftChoiceButton  = (Button) findViewById(R.id.choice_leftbtn);
        leftChoiceButton.setSelected(true);
        rightChoiceButton = (Button) findViewById(R.id.choice_rightbtn);
        leftChoiceButton.setOnClickListener(this);
        rightChoiceButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        findViewById(R.id.send_feedback).setOnClickListener(this);
        findViewById(R.id.back_feedback).setOnClickListener(this);
        // String.format puts "@" into the placeholder of the resource format, giving the domain
        // part shown on the button.
        String replacedEmail = String.format(getResources().getString(R.string.feedback_email_address),"@");
        emailButton.setText(replacedEmail);
        DisplayUtils.showSoftInput(this,ideaEdit);
    }

    /**
     * Checks run in a fixed order: empty idea, empty address, malformed address. Only the first
     * failure is shown as a toast, and true is returned only when all three pass.
     */
    private boolean validateInput() {
        boolean isValid = false;
        String ideaContent = ideaEdit.getText().toString().trim();
        String feedbackEmail = emailEdit.getText().toString().trim() + emailButton.getText();
        if (TextUtils.isEmpty(ideaContent)) {
            ToastUtils.getInstance().show(getString(R.string.feedback_content_null));
        } else if  (TextUtils.isEmpty(feedbackEmail)) {
            ToastUtils.getInstance().show(getString(R.string.feedback_email_null));
        } else if (!DisplayUtils.isEmail(feedbackEmail)) {
            ToastUtils.getInstance().show(getString(R.string.email_addr_error));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Returns the installed versionName, or the empty string if the package lookup throws
     * NameNotFoundException.
     */
    private String getAppVersion() {
        PackageManager pm = getPackageManager();
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void showEmailDialog(){
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_feedback_dialog, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.feedback_email_listview);
        //listview适配器
        EmailAdapter adapter = new EmailAdapter();
        adapter.setEmails(getResources().getStringArray(R.array.email_array));
        listView.setAdapter(adapter);
        dialog.setContentView(dialogView);
        ((Button)dialogView.findViewById(R.id.btn_ignore)).setOnClickListener(new EmailIgnoreClickListener(this, adapter, dialog));
        ((Button)dialogView.findViewById(R.id.btn_exit)).setOnClickListener(new EmailExitClickListener(this, dialog));
        //点击选择邮箱地址
        listView.setOnItemClickListener(new EmailItemClickListener(this, adapter));
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.send_feedback:
                // The keyboard is hidden before validation, so a failure toast or the loading
                // state is not covered by it.
                DisplayUtils.hideSoftInput(this,view);
                if (validateInput()) {
                    showLoading();
                    sendFeedback(this);
                }
                break;
            case R.id.email_btn:
                showEmailDialog();
                break;
            case R.id.choice_leftbtn:
                DisplayUtils.hideSoftInput(this,view);
                // Each choice click logs an analytics event labelled with the button's own text,
                // then switches the pair like radio buttons.
                EventUtils.onEvent(this,leftChoiceButton.getText().toString(),getString(R.string.more_feekback));
                leftChoiceButton.setSelected(true);
                rightChoiceButton.setSelected(false);
                break;
            case R.id.choice_rightbtn:
                DisplayUtils.hideSoftInput(this,view);
                EventUtils.onEvent(this,rightChoiceButton.getText().toString(),getString(R.string.more_feekback));
                leftChoiceButton.setSelected(false);
                rightChoiceButton.setSelected(true);
                break;
            case R.id.back_feedback:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }
}
