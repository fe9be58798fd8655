/*
 * Settings screen: three switches mirror saved preferences and write changes back, and the push
 * switch also starts or stops the push service. The rows clear the image cache, check for an
 * update, open the about page, or finish the host activity after a confirmation dialog. The update
 * check is wrapped by showLoading and hideLoading, which keep the loading flag and spinner in
 * step, and isBackHandled reports that flag while a request is out. The request is kept in
 * updateCall so onDetach can cancel it. MoreSetFragment_ binds the view fields and runs
 * createReloadListener once the layout exists.
 */
package com.norvania.androidwallpaper.fragments.setting;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.DialogHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.NetworkUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.models.Version;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.views.widgets.ToggleButton;
import com.igexin.sdk.PushManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

/**
 * 设置
 */
@EFragment(R.layout.fragment_moreset_layout)
public class MoreSetFragment extends BaseFragment {
  @ViewById(R.id.push_switch_button) ToggleButton pushSwitch;
  @ViewById(R.id.networking_switch_button) ToggleButton networkingSwitch;
  @ViewById(R.id.likesycdownload_switch_button) ToggleButton likesyncDownloadSwitch;

  @ViewById(R.id.check_loading) ImageView loadingView;

  /**
   * True from showLoading until hideLoading, that is, while an update check waits for its
   * response.
   */
  boolean loading;
  /**
   * Last update request; null until the first check, kept so onDetach can cancel it.
   */
  Call updateCall;

  @Override
  public boolean isBackHandled() {
    return loading;
  }

  @AfterViews
  void createReloadListener() {
    pushSwitch.setToggle(true);
    networkingSwitch.setToggle(true);
    likesyncDownloadSwitch.setToggle(true);

    // The saved values override the defaults set above. Listeners are attached only afterwards, so
    // restoring the state does not write preferences back or start or stop the push service.
    pushSwitch.setToggle(AppPrefs.isPushMessage(getActivity()));
    networkingSwitch.setToggle(AppPrefs.isNetworkingTips(getActivity()));
    likesyncDownloadSwitch.setToggle(AppPrefs.isLikeDownload(getActivity()));

    pushSwitch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
      @Override public void onToggle(boolean on) {
        AppPrefs.setPushMessage(getActivity(), on);
        // The preference is saved first either way; turning push on then initializes the push SDK
        // with the activity, and turning it off stops its service.
        if (on) {
          Logger.debug("AndroidWallpaper initializing GetuiSdk...");
          PushManager.getInstance().initialize(getActivity());
        } else {
          Logger.debug("AndroidWallpaper stopping GetuiSdk...");
          PushManager.getInstance().stopService(getActivity());
        }
      }
    });

    //联网提示
    networkingSwitch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
      @Override public void onToggle(boolean on) {
        AppPrefs.setNetworkingTips(getActivity(), on);
      }
    });

    //喜欢同步下载
    likesyncDownloadSwitch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
      @Override public void onToggle(boolean on) {
        AppPrefs.setLikeDownload(getActivity(), on);
      }
    });
  }

  @Click(R.id.clearcache_rl)
  void clearCache(View view) {
    //清除缓存
    ImageLoader.clearCache(getActivity());
  }

  @Click(R.id.update_rl)
  void checkUpdate(final View view) {
    // With no network the tap does nothing: no spinner, no request and no message.
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      showLoading();
      // The installed version, as returned by AppUtils.getAppVersion with true, is parsed to an
      // int and sent as the request parameter.
      updateCall = ApiClient.getApi()
          .checkUpdate(Integer.valueOf(AppUtils.getAppVersion(view.getContext(), true)));
      updateCall.enqueue(new ApiCallback<Version>() {
        @Override public void onSuccess(Version
            version) {
          hideLoading();
          String code = version.versionCode;
          try {
            // An empty server code is read as 0. Example: server "12" against installed 11 opens
            // the update dialog while the screen is resumed, and "11" or "10" shows the toast.
            int serverCode = Integer.valueOf(TextUtils.isEmpty(code) ? "0" : code);
            int currentCode = Integer.valueOf(AppUtils.getAppVersion(getActivity(), true));
            // Only offer the update while this screen is in the foreground
            if (serverCode > currentCode && isResumed()) {
              DialogHelper.showUpdateDialog(getActivity(), version);
            } else {
              ToastUtils.getInstance().showDialogToast("\u606d\u559c\uff0c\u4f60\u5df2\u7ecf\u662f\u6700\u65b0\u7684\u7248\u672c!");
            }
          } catch (Exception e) {
            ToastUtils.getInstance().showDialogToast("\u606d\u559c\uff0c\u4f60\u5df2\u7ecf\u662f\u6700\u65b0\u7684\u7248\u672c!");
          }
        }

        @Override public void onError(RestError e) {
          // The spinner is cleared first so the loading flag does not stay set, then a toast is
          // shown.
          hideLoading();
          ToastUtils.getInstance().showDialogToast("\u670d\u52a1\u5668\u53c8\u8c03\u76ae\u4e86\uff0c\u5feb\u53bb\u53cd\u9988\u7ed9\u6211\u4eec\u5427\uff01");
        }
      });
    }
  }

  @Click(R.id.about_rl)
  void openAbout(View view) {
    addFragmentWithAnim(AboutFragment_.builder().build(), R.anim.slide_right_in, R.anim.slide_right_out);
  }

  @Click(R.id.exit_rl)
  void confirmExit(View confirmBtn) {
    SimpleDialogFragment.showExitAppDialog(getChildFragmentManager(), getString(R.string.quit_title),
        new SimpleDialogFragment.ButtonClickCallback() {
          @Override public void onClick(DialogFragment dialog, View button) {
            // The dialog's button callback finishes the host activity; the dismiss listener is
            // empty, so dismissing only closes the dialog.
            getActivity().finish();
          }
        }, new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {

          }
        });
  }

  protected void showLoading() {
    loading = true;
    loadingView.setVisibility(View.VISIBLE);
    // The drawable is set again on every show, and start() runs only if loading_anim yields an
    // AnimationDrawable.
    loadingView.setImageResource(R.drawable.loading_anim);
    Drawable d = loadingView.getDrawable();
    if (d instanceof AnimationDrawable) {
      ((AnimationDrawable) d).start();
    }
  }

  protected void hideLoading() {
    loading = false;
    loadingView.setVisibility(View.GONE);
    // The frame animation is stopped while the view is hidden; the drawable itself stays on the
    // view.
    Drawable d = loadingView.getDrawable();
    if (d instanceof AnimationDrawable) {
      ((AnimationDrawable) d).stop();
    }
  }

  @Override public void onDetach() {
    // Cancels the outstanding update request, if a check was ever started, before the fragment
    // loses its activity, since the callbacks call getActivity().
    if (updateCall != null) {
      updateCall.cancel();
    }
    super.onDetach();
  }
}
