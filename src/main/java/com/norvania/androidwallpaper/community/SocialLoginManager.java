/*
 * Runs third-party OAuth login and turns the platform profile into a CommUser that is then signed
 * into the community through CommunityManager. login starts doOauthVerify; its onComplete stores
 * openId and calls fetchUserInfo, which requests the platform profile, builds the user with
 * buildUser and passes it to CommunityManager.updateUser. A successful result is saved locally and
 * posted to the app API. Both the per-call LoginResultListener and the shared loginListener then
 * hear the result, and the progress dialog closes. openId is instance state written in the OAuth
 * step and read in buildUser, so a login started before the previous one finishes overwrites it.
 * The shared loginListener, set through setLoginListener, also receives OAuth errors and cancels,
 * which the per-call listener never sees.
 */
package com.norvania.androidwallpaper.community;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.DialogUtils;

import java.util.Map;

public class SocialLoginManager {

    private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * Written in the OAuth onComplete and read by buildUser, which uses it as the user id for
     * WEIXIN and QQ only.
     */
    private String openId;
    private LoginListener loginListener;

    private SocialLoginManager() {
    }

    public static SocialLoginManager getInstance() {
        return SocialLoginHolder.instance;
    }

    public void setLoginListener(LoginListener mLoginListener) {
        this.loginListener = mLoginListener;
    }

    private static class SocialLoginHolder {
        private static final SocialLoginManager instance = new SocialLoginManager();
    }

    public void login(final Context context, SHARE_MEDIA loginPlatform, final LoginResultListener listener) {

        socialService.doOauthVerify(context, loginPlatform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                // The message toast shows whenever e is non-null. Only the shared loginListener
                // gets the platform error code, paired with a blank CommUser.
                if (e != null) {
                    ToastUtils.getInstance().showToast(e.getMessage());
                }
                if (e != null && loginListener != null) {
                    Bundle res = new Bundle();
                    res.putString("msg", e.getMessage());
                    loginListener.onResult(e.getErrorCode(), new CommUser());
                }
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                // Must be stored before fetchUserInfo runs, because buildUser reads it when the
                // profile arrives.
                openId = bundle.getString("openid");
                fetchUserInfo(context, share_media, listener);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (loginListener != null) {
                    // A cancel is reported as code 40000 with a blank user. Since updateUser
                    // treats only 0 as success, listeners see this as a failed login.
                    loginListener.onResult(40000, new CommUser());
                }
            }
        });
    }

    private void fetchUserInfo(final Context context, final SHARE_MEDIA loginPlatform, final LoginResultListener listener) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(ResFinder.getString("umeng_socialize_load_userinfo"));
        dialog.setCanceledOnTouchOutside(false);
        // The context is cast to Activity here, so login must be given an Activity.
        dialog.setOwnerActivity((Activity) context);
        socialService.getPlatformInfo(context, loginPlatform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
                // The shared listener's onCancel is called when the profile request starts, before
                // the dialog is shown.
                if (loginListener != null) {
                    loginListener.onCancel();
                }
                DialogUtils.show(dialog);
            }

            @Override
            public void onComplete(int i, Map<String, Object> map) {
                CommUser user = buildUser(map, loginPlatform);
                CommunityManager.getInstance().updateUser(context, user, new LoginListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onResult(int i, CommUser user) {
                        // Code 0 is the success code coming from CommunityManager.updateUser. Only
                        // then is the user saved and mirrored to the app API, and that API result
                        // is ignored.
                        if (i == 0 && user != null) {
                            com.umeng.comm.core.utils.LoginHelper.saveUserInfo(context, user);
                            ApiClient.getApi().postUser(user.id, user.name, user.iconUrl).enqueue(new ApiCallback<CodeResponseModel>() {
                                @Override
                                public void onSuccess(CodeResponseModel model) {

                                }

                                @Override
                                public void onError(RestError error) {

                                }
                            });
                        }
                        // Both listeners are told about success and failure alike, and the dialog
                        // is closed only after them.
                        if (listener != null) {
                            listener.onLoginResult(context, i, user);

                        }
                        if (loginListener != null) {
                            loginListener.onResult(i, user);
                        }
                        DialogUtils.close(dialog);


                    }
                });
            }
        });
    }

    /**
     * A null or empty map yields a blank CommUser. SINA and other platforms take the id from
     * "uid", where a missing key gives the text "null" through String.valueOf, while WEIXIN and QQ
     * replace it with openId. For example, a QQ profile with screen_name "Ann" becomes a user with
     * id openId, source QQ, and name "Ann".
     */
    private CommUser buildUser(Map<String, Object> socialUser, SHARE_MEDIA platform) {
        CommUser user = new CommUser();
        if (socialUser == null || socialUser.size() == 0) {
            return user;
        }
        user.id = String.valueOf(socialUser.get("uid"));
        if (platform == SHARE_MEDIA.SINA) {
            user.iconUrl = (getMapString(socialUser, "profile_image_url"));
            user.source = Source.SINA;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            user.iconUrl = (getMapString(socialUser, "headimgurl"));
            user.source = Source.WEIXIN;
            user.id = openId;
        } else if (platform == SHARE_MEDIA.QQ) {
            user.iconUrl = (getMapString(socialUser, "profile_image_url"));
            user.source = Source.QQ;
            user.id = openId;
        } else {
            user.iconUrl = (getMapString(socialUser, "profile_image_url"));
            user.source = Source.OTHER;
        }
        Log.d("", "### login source : " + user.source.toString());
        user.name = (getMapString(socialUser, "screen_name"));
        // Falls back to "nickname" when "screen_name" is missing or empty.
        if (TextUtils.isEmpty(user.name)) {
            user.name = getMapString(socialUser, "nickname");
        }
        user.gender = parseGender(socialUser);
        return user;
    }


    private void logMapEntries(Map<String, Object> map) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Logger.debug("", "###" + e.getKey() + "=" + e.getValue());
        }
    }

    /**
     * A missing key gives an empty string, and a present key whose value is null gives null. A
     * non-String value throws ClassCastException.
     */
    private String getMapString(Map<String, Object> map, String key) {
        return map.containsKey(key) ? (String) map.get(key) : "";
    }

    // "1" or "" means male, "0" means female, anything else falls back to male
    private CommUser.Gender parseGender(Map<String, Object> map) {
        CommUser.Gender gender = CommUser.Gender.MALE;
        if (map.containsKey("") || map.containsKey("gender")) {
            String sex;
            if (map.containsKey("")) {
                sex = map.get("").toString();
            } else {
                sex = map.get("gender").toString();
            }

            if (sex.equals("1") || "".equals(sex)) {
                gender = CommUser.Gender.MALE;
            } else if (sex.equals("0") || "".equals(sex)) {
                gender = CommUser.Gender.FEMALE;
            }

        }
        return gender;
    }

    public SocializeConfig getPlatformConfig() {
        return socialService.getConfig();
    }

    /**
     * Per-call listener, reached only at the last step after updateUser answers, never on OAuth
     * errors or cancels.
     */
    public interface LoginResultListener {
        public void onLoginResult(Context context, int code, CommUser user);
    }

}
