/*
 * Lets a user write a comment of at most 30 characters on a wallpaper and post it. After the views
 * are bound, createReloadListener reads the wallpaper's pid and image URL from the arguments,
 * draws the image as the background, and keeps a remaining-characters label in step with the text.
 * onCommit validates the trimmed text and makes sure the user is logged in; submitComment then
 * posts the text. On success an event goes out on the event bus and the page removes itself.
 * onDetach cancels a pending post.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.models.CommentModel;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.KeyboardUtils;
import com.norvania.androidwallpaper.util.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.fragment_wallpager_talk)
public class TalkWallpaperFragment extends BaseFragment implements EventBusHelper.BusEvent {
    @ViewById(R.id.et_talk_content)     EditText   contentEdit;
    @ViewById(R.id.tv_textNum)          TextView   textNumView;
    @ViewById(R.id.background_image)     ImageView  backgroundView;

    /**
     * Holds the latest post request so onDetach can cancel it; it stays null until a post starts.
     */
    Call<ResponseFrameModel<String>> commentCall;

    /**
     * Id of the wallpaper being commented on, read from the "pid" argument and sent with the
     * comment.
     */
    int pid;


    @AfterViews void createReloadListener() {
        pid = getArguments().getInt("pid");
        String url = getArguments().getString("image_url");
        ImageLoader.loadImage(url, backgroundView);
        // The label starts at the full limit of 30 and counts down as text is typed.
        textNumView.setText(getString(R.string.text_num_tip, 30));
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for Enter key events, consuming them. Action-button presses
                // from a soft keyboard arrive with a null event and are not consumed.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int maxCount = 30;
                // For 12 typed characters showNum is 18. At 31 it would be -1, so the label is
                // left at its previous value.
                int showNum = maxCount - s.length();
                if (showNum >= 0) {
                    textNumView.setText(getString(R.string.text_num_tip, showNum));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Click(R.id.commit) void onCommit(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), contentEdit);
        String text = contentEdit.getText().toString().trim();
        // Login is checked only after the text passes validation, and submitComment runs from the
        // login callback, so nothing is sent for empty or over-long text.
        if (validateContent(text)) {
            CommunityManager.getInstance().ensureLogin(getActivity(), new CommunityManager.LoginCallback() {
                @Override
                public void onLoginFinished(Context ctx) {
                    submitComment();
                }
            });
        }
    }

    boolean validateContent(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstance().showToast("壁话内容不能为空");
            return false;
        }
        // Text over 30 characters is rejected without a toast; empty text gets a toast.
        if (content.length() > 30) {
            return false;
        }
        return true;
    }

    void submitComment() {
        showPagerLoading(false);

        CommentModel bean = new CommentModel();
        bean.content = contentEdit.getText().toString();
        bean.pid = pid;
        bean.uid = CommunityManager.getInstance().getCurrentUserId();

        commentCall = ApiClient.getApi().postComment(bean.uid, bean.pid, bean.content, "0");
        commentCall.enqueue(new ApiCallback<ResponseFrameModel<String>>() {
            @Override
            public void onSuccess(ResponseFrameModel<String> data) {
                hidePagerLoading();
                ToastUtils.getInstance().showToast("壁话发表成功");
                // The list fragment's onEvent(TalkWallpaperFragment) matches this object's type
                // and reloads its comments from the first page.
                EventBusHelper.post(new TalkWallpaperFragment_());
                // The page removes itself only after the event is posted, so the list is told to
                // reload before this page goes away.
                TalkWallpaperFragment.this.popSelf();
            }

            @Override
            public void onError(RestError error) {
                // On failure only the loading indicator is cleared; the page stays open with the
                // typed text intact.
                hidePagerLoading();
            }
        });
    }

    @Override
    public void onDetach() {
        if(commentCall!=null){
            // Cancelling abandons a post that is still pending when the fragment leaves its
            // activity.
            commentCall.cancel();
        }
        KeyboardUtils.hideKeyboard(getActivity(), contentEdit);
        super.onDetach();
    }
}
