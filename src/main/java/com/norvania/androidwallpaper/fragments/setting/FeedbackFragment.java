/*
 * Feedback form. The user picks one of two exclusive type buttons, writes text and commits.
 * Non-blank text is sent through ApiClient with a uid, type, content and the app's version name. A
 * loading indicator covers the request; on success a toast is shown and the fragment pops itself,
 * and on failure a toast is shown and the form stays. The request in flight is kept in pendingCall
 * so that onStop can cancel it, and the keyboard is hidden on each button tap and on pause.
 */
package com.norvania.androidwallpaper.fragments.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.models.FeedbackResponse;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.fragment_feedback)
public class FeedbackFragment extends BaseFragment {

    @ViewById(R.id.choice_leftbtn)
    ImageButton choiceLeftButton;

    @ViewById(R.id.choice_rightbtn)
    ImageButton choiceRightButton;

    @ViewById(R.id.idea_feedback)
    EditText contentInput;

    /**
     * Trimmed text set by validateContent. submitFeedback reads the input again instead of using
     * this field.
     */
    String feedbackText;

    @AfterViews
    void createReloadListener() {
        contentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed by returning true. Editor actions that come with a
                // null event return false and get default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // The left type starts selected, so committing without a tap sends type 1.
        choiceLeftButton.setSelected(true);
    }

    @Click(R.id.choice_leftbtn)
    @SuppressWarnings("unused")
    void onChoiceLeftClick(View view) {
        AppUtils.hideKeyboard(getActivity(), view);
        // Both buttons are set on each tap to keep the choice exclusive. Only the left button's
        // state decides the type sent.
        choiceLeftButton.setSelected(true);
        choiceRightButton.setSelected(false);
    }

    @Click(R.id.choice_rightbtn)
    @SuppressWarnings("unused")
    void onChoiceRightClick(View view) {
        AppUtils.hideKeyboard(getActivity(), view);
        choiceLeftButton.setSelected(false);
        choiceRightButton.setSelected(true);
    }

    @Click(R.id.commit)
    @SuppressWarnings("unused")
    void onCommitClick(View view) {
        AppUtils.hideKeyboard(getActivity(), view);
        // A request is made only for non-blank text; otherwise validateContent shows a toast and
        // nothing is sent.
        if (validateContent()) {
            submitFeedback(getActivity());
        }
    }

    private boolean validateContent() {
        feedbackText = contentInput.getText().toString().trim();
        // Because of the trim, input of only whitespace counts as empty.
        if (TextUtils.isEmpty(feedbackText)) {
            ToastUtils.getInstance().showToast(getString(R.string.feedback_content_null));
            return false;
        }
        return true;
    }

    private void submitFeedback(final Context cxt) {
        showPagerLoading();
        FeedbackResponse f = new FeedbackResponse();
        if (CommunityManager.getInstance().isLoggedIn(getActivity())) {
            // When logged out, the uid is the fixed literal below instead of the current user id.
            f.uid = CommunityManager.getInstance().getCurrentUserId();
        } else {
            f.uid = "游客";
        }
        if (choiceLeftButton.isSelected()) {
            // Left selected gives type 1. Any other state, including neither button selected,
            // gives type 2.
            f.type = 1;
        } else {
            f.type = 2;
        }
        // This is an empty string if the package lookup fails.
        f.version = getAppVersion();
        f.content = contentInput.getText().toString().trim();
        // The call is stored before enqueue so onStop can cancel it. Each commit overwrites the
        // field, so only the latest call is reachable.
        pendingCall = ApiClient.getApi().commitFeedback(
                f.uid,
                f.type,
                f.content,
                f.version
        );
        pendingCall.enqueue(new ApiCallback<ResponseFrameModel<String>>() {

            @Override
            public void onSuccess(ResponseFrameModel<String> obj) {
                // Both outcomes hide the loading indicator before showing their toast.
                hidePagerLoading();
                ToastUtils.getInstance().showToastResource(R.string.commit_success);
                popSelf();
            }

            @Override
            public void onError(RestError e) {
                hidePagerLoading();
                ToastUtils.getInstance().showToastResource(R.string.commit_fail);
            }
        });
    }

    /**
     * Null until the first commit. It holds the most recent feedback call, finished or not.
     */
    Call<ResponseFrameModel<String>> pendingCall;

    @Override
    public void onStop() {
        super.onStop();
        if (pendingCall != null) {
            // Cancel is called on the latest call each time the fragment stops, whether or not
            // that call has completed.
            pendingCall.cancel();
        }
    }


    private String getAppVersion() {
        PackageManager pm = getActivity().getPackageManager();
        // The empty default is returned when getPackageInfo throws NameNotFoundException.
        String version = "";
        try {
            PackageInfo pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on pause so it does not stay open over whatever replaces this screen.
        AppUtils.hideKeyboard(getActivity(), contentInput);
    }

}
