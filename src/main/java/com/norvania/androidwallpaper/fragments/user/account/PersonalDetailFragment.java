/*
 * Edits the signed-in community user's nickname, gender and avatar, and handles logout. Three
 * flags record which values differ from the loaded user, and updateSaveButton shows the save
 * button when any of them is set. saveProfile copies name and gender into currentUser and sends
 * them with uploadProfile. When the avatar also changed, uploadProfile chains into uploadAvatar
 * after a one-second delay; an avatar-only change goes straight to that delayed upload. Avatar
 * changes arrive as AvatarChangedEvent over the event bus, so the fragment registers in onCreate
 * and unregisters in onDestroy. showSaving and hideSaving bracket each upload, and hideSaving
 * posts ProfileUpdatedEvent.
 */
package com.norvania.androidwallpaper.fragments.user.account;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.community.UMResponCode;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.fragments.user.photo.PhotoPagerContainerFragment_;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.KeyboardUtils;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.ImageResponse2;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * <pre>
 *     desc   : 个人信息设置
 * </pre>
 */

@EFragment(R.layout.fragment_personal_detail)
public class PersonalDetailFragment extends BaseFragment {
    /**
     * User loaded when the views were bound; it stays null when no user with an id is signed in,
     * which keeps nameChanged and genderChanged false.
     */
    private CommUser currentUser;
    /**
     * Any one flag being true makes the save button visible; saveProfile uses them to choose which
     * uploads to run.
     */
    private boolean nameChanged, avatarChanged, genderChanged;
    /**
     * Radio id matching the user's stored gender, compared with the checked id to set
     * genderChanged and refreshed after a successful profile upload.
     */
    private int savedSexId;

    @ViewById(R.id.sex)
    RadioGroup sexGroup;

    @ViewById(R.id.user_header)
    ImageView avatarView;

    @ViewById(R.id.nickname)
    EditText nicknameInput;

    @ViewById(R.id.toolbar_more)
    ImageView saveButton;

    @ViewById(R.id.logout_layout)
    View logoutLayout;

    @ViewById(R.id.baffle)
    View loadingBaffle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, paired with unregister in onDestroy, so
        // events still arrive while the view is not showing.
        EventBusHelper.register(this);
    }

    @AfterViews
    void createReloadListener() {
        // The form is filled only for a user with a non-empty id; otherwise the fields keep their
        // layout defaults and currentUser stays null.
        CommUser user = CommunityManager.getInstance().getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.id)) {
            ImageLoader.loadCircleImage(user.iconUrl, avatarView);
            nicknameInput.setText(user.name);
            // Any gender other than FEMALE maps to the man button.
            savedSexId = user.gender == CommUser.Gender.FEMALE ? R.id.sex_woman : R.id.sex_man;
            // Checked before the listener is attached below, so this initial selection does not
            // count as a change.
            sexGroup.check(savedSexId);
            currentUser = user;
        }
        sexGroup.setOnCheckedChangeListener(createSexListener());
        nicknameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logger.info("hasFocus:" + hasFocus);
            }
        });
    }

    private RadioGroup.OnCheckedChangeListener createSexListener() {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Example: saved sex_man, user taps sex_woman gives true; tapping sex_man again
                // gives false, so toggling back hides the button if nothing else changed.
                genderChanged = currentUser != null && savedSexId != checkId;
                updateSaveButton();
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while nicknameInput is still attached, before the view is torn down.
        KeyboardUtils.hideKeyboard(getActivity(), nicknameInput);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * A picked avatar is saved immediately, without pressing save, and popToSelf is then called;
     * an empty url skips reloading the image but still sets avatarChanged and saves.
     */
    public void onEvent(AvatarChangedEvent event) {
        String avatarUrl = event.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadCircleImage(avatarUrl, avatarView);
        }
        avatarChanged = true;
        updateSaveButton();
        saveProfile();
        popToSelf();
    }

    //********** 事件监听  *************
    @Click(R.id.user_header)
    void onAvatarClick(View view) {
        PhotoPagerContainerFragment_.builder().create().pushFragmentToActivity(getActivity());
    }

    @Click(R.id.logout)
    void onLogoutClick(View view) {
        // The logout row is hidden while the dialog shows and restored by the dismiss listener.
        logoutLayout.setVisibility(View.GONE);
        SimpleDialogFragment.showLogoutDialog(getFragmentManager(), new SimpleDialogFragment.ButtonClickCallback() {
            @Override
            public void onClick(DialogFragment dialog, View view) {
                final Context context = view.getContext();
                // The refreshUser result is not inspected: any errorCode still resets the pager
                // size state, posts ProfileUpdatedEvent and closes the screen.
                CommunityManager.getInstance().refreshUser(context, new com.umeng.comm.core.login.LoginListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(int errorCode, CommUser user) {
                        PagerSizeManager.getInstance().onLogout(context);
                        EventBusHelper.post(new ProfileUpdatedEvent());
                        popSelf();
                    }
                });
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                logoutLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Click(R.id.toolbar_more)
    void onSaveClick(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), nicknameInput);
        saveProfile();
    }

    @AfterTextChange(R.id.nickname)
    void onNicknameChanged(Editable s, TextView textView) {
        updateSaveButton();
    }

    private void updateSaveButton() {
        if (currentUser != null)
            nameChanged = !TextUtils.equals(currentUser.name, nicknameInput.getText().toString());
        boolean changed = avatarChanged || nameChanged || genderChanged;
        saveButton.setVisibility(changed ? View.VISIBLE : View.GONE);
        // Restores the confirm icon, because showSaving replaces it with a loading animation.
        saveButton.setImageResource(R.drawable.tool_icon_sure);
    }

    public void saveProfile() {
        if (nameChanged) {
            String nickname = nicknameInput.getText().toString().trim();
            // An empty or all-space nickname aborts the whole save, gender and avatar included,
            // and reopens the keyboard.
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.getInstance().showToast("用户名不能为空");
                KeyboardUtils.showKeyboard(getContext(), nicknameInput);
                return;
            }
            // currentUser is non-null here because nameChanged can only become true when
            // currentUser is set; the same holds for genderChanged below.
            currentUser.name = nickname;
        }
        if (genderChanged) {
            currentUser.gender = sexGroup.getCheckedRadioButtonId() == R.id.sex_woman ? CommUser.Gender.FEMALE : CommUser.Gender.MALE;
        }
        // Name and gender go first, and the avatar then follows from uploadProfile's success path,
        // so one save can send both.
        if (genderChanged || nameChanged) {
            uploadProfile();
        } else if (avatarChanged) {
            // The bitmap is read from whatever avatarView shows when the one-second delay ends,
            // not at the time of this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadAvatar(drawableToBitmap(avatarView.getDrawable()));
                }
            }, 1000);
        }
    }

    /**
     * Draws at the drawable's intrinsic size, which must be positive or createBitmap throws.
     * Non-opaque drawables get ARGB_8888; opaque ones get RGB_565 at half the memory. Example: a
     * 200x200 translucent avatar takes 160,000 bytes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void showSaving() {
        // The baffle covers the form to block input during the upload, while the save button
        // becomes a running spinner.
        loadingBaffle.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setImageResource(R.drawable.loading_anim);
        ((AnimationDrawable) saveButton.getDrawable()).start();
    }

    private void hideSaving() {
        Drawable drawable = saveButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        loadingBaffle.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the button's space in the toolbar.
        saveButton.setVisibility(View.INVISIBLE);
        EventBusHelper.post(new ProfileUpdatedEvent());
    }

    public void uploadProfile() {
        showSaving();
        // Sends the already edited currentUser; only onSuccess carries logic, and a failed
        // response goes to the else branch below.
        CommunityManager.getInstance().fetchUserDetail(currentUser, new com.umeng.comm.core.callback.Callbacks.ResponseCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Response response) {
                if (UMResponCode.isSuccess(response)) {
                    // Records the new gender as saved, so later toggles compare against it.
                    savedSexId = sexGroup.getCheckedRadioButtonId();
                    if (avatarChanged) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadAvatar(drawableToBitmap(avatarView.getDrawable()));
                            }
                        }, 1000);
                    } else {
                        hideSaving();
                        ToastUtils.getInstance().showToast("更新成功");
                        // Only this path persists the user locally and posts it to the app's own
                        // API, and both results are ignored.
                        com.umeng.comm.core.utils.LoginHelper.saveUserInfo(getActivity(), currentUser);
                        ApiClient.getApi().postUser(currentUser.id, currentUser.name, currentUser.iconUrl).enqueue(new ApiCallback<CodeResponseModel>() {
                            @Override
                            public void onSuccess(CodeResponseModel model) {

                            }

                            @Override
                            public void onError(RestError error) {

                            }
                        });
                    }
                } else {
                    hideSaving();
                    ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                }
            }
        });
    }

    public void uploadAvatar(Bitmap bitmap) {
        showSaving();
        CommunityManager.getInstance().uploadAvatar(bitmap, new com.umeng.comm.core.callback.Callbacks.SimpleCallback<ImageResponse2>() {
            @Override
            public void onSuccess(ImageResponse2 response) {
                if (UMResponCode.isSuccess(response)) {
                    ToastUtils.getInstance().showToast("更新成功");
                    // On success the returned url becomes the user's icon via updateIcon; either
                    // way hideSaving stops the spinner.
                    CommunityManager.getInstance().updateIcon(getActivity(), response.url);
                } else ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                hideSaving();
            }
        });
    }

    public static class AvatarChangedEvent implements EventBusHelper.BusEvent {
        /**
         * Package-private and read directly by onEvent; may be empty.
         */
        String avatarUrl;

        public AvatarChangedEvent(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    /**
     * Carries no data; posted after each upload ends through hideSaving and after logout.
     */
    public static class ProfileUpdatedEvent implements EventBusHelper.BusEvent {
    }

}
