/*
 * Renames an album. Once views are bound it reads the Album from the arguments and opens the
 * keyboard. On confirm it sends updateAlbum with the current user id, the album id, the typed name
 * and ImageManager's joined picture ids, and a loading animation runs on the editer image until
 * the reply. Code 0 toasts, dismisses and posts AlbumCreatedEvent; an error toasts and dismisses.
 * Tearing down the view cancels the request and hides the keyboard.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment.AlbumCreatedEvent;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.KeyboardUtils;
import com.norvania.androidwallpaper.util.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.dialog_card_editer_layout)
public class AlbumTitleEditerDialogFragment extends DialogFragment {
    /**
     * Key under which Builder stores the Album and under which onViewsReady reads it back.
     */
    private static final String ALBUM_KEY = "ALBUM";


    @ViewById(R.id.message)
    EditText messageInput;
    @ViewById(R.id.cancel)
    Button cancelButton;
    @ViewById(R.id.sure)
    Button sureButton;
    @ViewById(R.id.editer)
    ImageView editerImage;

    Album album;

    Call updateCall;

    public interface OnDialogClickListener {
        void onClick(DialogFragment dialog, View btn);
    }


    public static void show(FragmentManager fragmentManager, Album album) {
        new Builder().setAlbum(album)
                .show(fragmentManager, "AlbumTitleEditerDialogFragment");
    }

    @AfterViews
    public void onViewsReady() {
        // Builder puts the Album only when it is non-null, so this yields null if none was given.
        album = (Album) getArguments().getSerializable(ALBUM_KEY);
        KeyboardUtils.showKeyboard(getContext(), messageInput);
    }


    @Click(R.id.sure)
    void onSureClick(View btn) {
        String inputText = getInputText();
        // Empty or null text shows a toast and sends no request. Whitespace-only text has nonzero
        // length, so it passes this check and is sent.
        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.getInstance().showToast("专辑名称不能为空!");
        } else {
            updateCall = ApiClient.getApi().updateAlbum(CommunityManager.getInstance().getCurrentUserId(), album.id,
                    inputText, ImageManager.getInstance().getPidsJoined());
            showLoading();
            updateCall.enqueue(new ApiCallback<CodeResponseModel>() {
                @Override
                public void onSuccess(CodeResponseModel response) {
                    // A null response or a nonzero code only stops the animation and leaves the
                    // dialog open for another try.
                    if (response != null && response.code == 0) {
                        ToastUtils.getInstance().showToast("修改成功!");
                        // The allowing-state-loss variant lets the dismiss go through even if the
                        // activity has already saved its state by the time the asynchronous reply
                        // arrives.
                        dismissAllowingStateLoss();
                        EventBusHelper.post(new AlbumCreatedEvent());
                    }

                    hideLoading();
                }

                @Override
                public void onError(RestError restError) {
                    ToastUtils.getInstance().showToast(restError.getMessage());
                    hideLoading();
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    private void showLoading() {
        // The drawable is type-checked before the cast, so only an AnimationDrawable is started.
        editerImage.setImageResource(R.drawable.loading_anim);
        Drawable drawable = editerImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void hideLoading() {
        Drawable drawable = editerImage.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // Stops the animation first, then puts back the album_update image shown when idle.
        editerImage.setImageResource(R.drawable.album_update);
    }


    @Click(R.id.cancel)
    void onCancelClick(View btn) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog window is made, so the dialog gets a translucent
        // window without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public String getInputText() {
        return messageInput.getText().toString();
    }


    @Override
    public void onDestroyView() {
        if (updateCall != null) {
            // Cancels a pending update when the view goes away. The field stays null if the
            // confirm button was never used with valid text.
            updateCall.cancel();
        }
        KeyboardUtils.hideKeyboard(getContext(), messageInput);
        super.onDestroyView();
    }

    public static class Builder {
        Album album;

        public Builder setAlbum(Album album) {
            this.album = album;
            return this;
        }

        public void show(FragmentManager fragmentManager, String TAG) {
            AlbumTitleEditerDialogFragment_.AlbumTitleEditerDialogFragmentBuilder builder = AlbumTitleEditerDialogFragment_.builder();
            // The album is added to the arguments only when set, so no null value is put under
            // ALBUM_KEY.
            if (album != null) {
                builder.arg(ALBUM_KEY, album);
            }
            // create() returns the AlbumTitleEditerDialogFragment_ subclass, which is the type
            // that binds the views and clicks.
            builder.create().show(fragmentManager, TAG);
        }
    }
}
