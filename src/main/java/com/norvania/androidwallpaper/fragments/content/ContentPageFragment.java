/*
 * Shows one wallpaper's detail page. It reads the wallpaper id from the fragment arguments and
 * takes the detail model from DetailListActivity's shared map, or fetches it over the network. It
 * then binds the image, author, like and red-password views. The bound model is kept in
 * wallpaperDetail and written back into the shared map, and the pending detail request is
 * cancelled in onStop. Click handlers act on that model to like, collect, comment, share, crop and
 * download, several behind CommunityManager's login check and ImageCache's local copy keyed by the
 * id string.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.DetailListActivity;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.dialogs.ShareDialog;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.models.WallpaperDetailModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.NetworkUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 内容浏览页
 */
@EFragment(R.layout.fragment_content)
public class ContentPageFragment extends BaseFragment {

    /**
     * The model currently shown. It stays null until the cache lookup or the network request
     * supplies one, and many click handlers read it, mostly through getDetailOrEmpty.
     */
    WallpaperDetailModel wallpaperDetail;
    /**
     * Kept so onStop can cancel the detail request while it is still pending.
     */
    Call<WallpaperDetailModel> detailCall;

    @ViewById(R.id.content_main)
    RelativeLayout contentMain;

    @ViewById(R.id.action_view)
    View actionView;
    @ViewById(R.id.download_view)
    View downloadView;

    @ViewById(R.id.wallpager_view)
    ImageView wallpaperView;

    @ViewById(R.id.user_icon)
    ImageView userIcon;
    @ViewById(R.id.like_user_icon)
    ImageView likeUserIcon;

    @ViewById(R.id.user_name)
    TextView userNameText;
    @ViewById(R.id.tv_tag)
    TextView tagText;
    @ViewById(R.id.user_like)
    TextView userLikeText;
    @ViewById(R.id.likes_count)
    TextView likesCountText;
    @ViewById(R.id.tv_comment)
    TextView commentText;

    @ViewById(R.id.exclusive_user_ll)
    LinearLayout exclusiveUserLayout;
    @ViewById(R.id.like_wallpaper_rl)
    RelativeLayout likeWallpaperLayout;
    @ViewById(R.id.toolbar_icon)
    ImageView toolbarIcon;

    @ViewById(R.id.collection_iv)
    ImageView collectionIcon;//收藏

    @ViewById(R.id.like_iv)
    ImageView likeIcon;//已喜欢图标

    @ViewById(R.id.down_iv)
    ImageView downIcon;//下载

    @ViewById(R.id.crop_iv)
    ImageView cropIcon;

    @ViewById(R.id.unOpenedView)
    LinearLayout unOpenedLayout;
    @ViewById(R.id.tv_gone_download)
    TextView tvGoneDownload;


    /**
     * Wallpaper id from the arguments. It is also the key into DetailListActivity.wallpaperDetails
     * and, as a string, the key into ImageCache.
     */
    private int pid;
    /**
     * Copied from the model's uid when the author row is bound.
     */
    private String uid;

    /**
     * Runs once the injected views exist. With no arguments or no network connection it shows the
     * error state at once, even if the shared map already holds the model.
     */
    @AfterViews void initViews() {

        Bundle args = getArguments();
        if (args != null && NetworkUtils.isNetworkAvailable(getActivity())) {
            //是否显示回退键
            toolbarIcon.setVisibility(args.getBoolean("back_State", true) ? View.VISIBLE : View.GONE);
            // The id may arrive as an int or as a string. getInt gives 0 when the key is missing
            // or holds a string, so 0 triggers the string parse: a string "42" makes pid 42. That
            // string must parse as an int.
            pid = args.getInt("pid");
            if (pid == 0) {
                pid = Integer.valueOf(args.getString("pid"));
            }
            // Goes to the network when the shared map is absent, empty or has no entry for this
            // id. Otherwise it binds the cached model without any request.
            if (DetailListActivity.wallpaperDetails == null || DetailListActivity.wallpaperDetails.size() <= 0 || DetailListActivity.wallpaperDetails.get(pid) == null) {
                loadDetailFromNetwork();
            } else {
                // The loading indicator shown here is hidden by bindDetail once the local file is
                // set, or once the network image loads or fails.
                showPagerLoading(false);
                wallpaperDetail = DetailListActivity.wallpaperDetails.get(pid);
                bindDetail(getDetailOrEmpty());
            }
        } else {
            showErrorIn(contentMain);
        }
    }


    @Click(R.id.unOpenedView_close) void onUnOpenedCloseClick() {
        unOpenedLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only when the model has a red-password object. After login it hides the banner and
     * opens the red-password page for the current model.
     */
    @Click(R.id.unOpenedView_rl) void onRedPasswordClick() {
        if (wallpaperDetail.redPassword!=null){
            CommunityManager.getInstance()
                    .ensureLogin(getActivity(), new CommunityManager.LoginCallback() {
                        @Override public void onLoginFinished(Context context) {
                            unOpenedLayout.setVisibility(View.GONE);
                            RedPasswordFragment_.show2(getActivity().getSupportFragmentManager(), wallpaperDetail);
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending detail request, if any, when the page stops.
        if (detailCall != null) {
            detailCall.cancel();
        }
    }

    /**
     * Requests the detail for pid and the current user id. The response is always stored in
     * wallpaperDetail, but the views are bound and the download count reported only while the
     * fragment is resumed. A response that arrives later is kept without being shown.
     */
    void loadDetailFromNetwork() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showPagerLoading(false);
            detailCall = ApiClient.getApi()
                    .requestWallpaperDeatil(pid, CommunityManager.getInstance().getCurrentUserId());
            detailCall.enqueue(new ApiCallback<WallpaperDetailModel>() {

                @Override
                public void onSuccess(WallpaperDetailModel response) {

                    wallpaperDetail = response;
                    if (isResumed()) {
                        reportDownloadCount();
                        bindDetail(wallpaperDetail);
                    }
                }

                @Override
                public void onError(RestError error) {
                    // Errors are shown only while resumed; otherwise they pass silently.
                    if (isResumed()) {
                        hidePagerLoading();
                        showErrorIn(contentMain);
                    }
                }
            });
        } else {
            // Offline, the error state appears without starting the loader.
            showErrorIn(contentMain);
        }
    }

    /**
     * 壁纸下载记录上传
     */
    private void reportDownloadCount() {
        // The counter post gets no handling: both callbacks are empty, so a failure is neither
        // retried nor shown.
        if (wallpaperDetail != null) {
            ApiClient.getApi()
                    .postDownloadCount(pid)
                    .enqueue(new Callback<ResponseFrameModel<String>>() {
                        @Override public void onResponse(Response<ResponseFrameModel<String>> response, Retrofit retrofit) {
                        }

                        @Override public void onFailure(Throwable t) {
                        }
                    });
        }
    }

    /**
     * A model counts as usable only with a non-zero pid and both image URLs non-empty. An invalid
     * model also hides the loader and shows the error state, so callers only need the boolean.
     */
    private boolean isModelValid(WallpaperDetailModel detail) {
        boolean result = detail != null && detail.pid != 0 && !TextUtils.isEmpty(
                detail.origUrl) && !TextUtils.isEmpty(detail.imgUrl);
        if (!result) {
            hidePagerLoading();
            showErrorIn(contentMain);
        }
        return result;
    }

    /**
     * Binds a valid model into the views and stores it in the shared map under pid, so a later
     * visit to this id skips the network. An invalid model leaves the views untouched.
     */
    void bindDetail(WallpaperDetailModel detail) {
        if (isModelValid(detail)) {
            if (DetailListActivity.wallpaperDetails != null) {
                DetailListActivity.wallpaperDetails.put(pid, detail);
            }
            // A local copy decides both the download icon's state and the image source.
            boolean isDown = ImageCache.getInstance().hasImage(String.valueOf(pid));
            downIcon.setSelected(isDown);//是否已下载
            // isLiked is a string flag and only "1" counts as liked. The collection button is
            // visible only for liked wallpapers.
            likeIcon.setSelected(TextUtils.equals(detail.isLiked, "1"));
            collectionIcon.setVisibility(likeIcon.isSelected() ? View.VISIBLE : View.GONE);
            if (isDown) {//已下载，加载本地文件
                ImageLoader.loadImage(ImageCache.getInstance().getImage(String.valueOf(pid)).filePath, wallpaperView);
                hidePagerLoading();
            } else {//加载网络的图片
                // Both listeners hide the loader whether the image loads or fails. They return
                // false, so Glide goes on with its normal handling.
                ImageLoader.loadImage(
                        TextUtils.isEmpty(detail.imgUrl) ? detail.origUrl : detail.imgUrl, wallpaperView,
                        new RequestListener() {
                            @Override public boolean onException(Exception e, Object model, Target target,
                                                                 boolean isFirstResource) {
                                hidePagerLoading();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target,
                                                           boolean isFromMemoryCache, boolean isFirstResource) {
                                hidePagerLoading();
                                return false;
                            }

                        });
            }

            // The author row needs a comment, an avatar and a name together; if any is missing,
            // the whole row is hidden.
            if (!TextUtils.isEmpty(detail.conment) && !TextUtils.isEmpty(detail.userIcon) && !TextUtils.isEmpty(
                    detail.userName)) {
                ImageLoader.loadCircleAvatar(detail.userIcon, userIcon);
                userNameText.setText(detail.userName);
                commentText.setText(detail.conment);
                // isExclusive picks the tag text, with 0, 1 and 2 mapping to the three labels. Any
                // other value leaves the tag text unchanged.
                switch (detail.isExclusive) {
                    case 0://0=普通用户发表
                        tagText.setText("最新发表");
                        break;
                    case 1://等于1 专属壁纸 ，2等于编辑推荐
                        tagText.setText("专属壁纸");
                        break;
                    case 2:
                        tagText.setText("编辑推荐");
                        break;
                }
                uid = detail.uid;
            } else {
                exclusiveUserLayout.setVisibility(View.GONE);
            }

            //喜欢的用户列表，为空隐藏，否则显示第一个和总个数
            likeWallpaperLayout.setVisibility(detail.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
            // Visibility depends on getLikeCount(), while the count text formats the likeCount
            // field through total_love_count.
            if (detail.getLikeCount() > 0) {
                ImageLoader.loadCircleAvatar(detail.firstLickUserIcon, likeUserIcon);
                userLikeText.setText(detail.firstLickUser);
                likesCountText.setText(getString(R.string.total_love_count, detail.likeCount));
            }

            // Reads the field rather than the parameter; both callers set the field to this same
            // model first. The banner is only made visible here, and it is hidden by its close
            // button or when the red-password page opens.
            if (wallpaperDetail.redPassword != null && !TextUtils.isEmpty(wallpaperDetail.redPassword.password)){
                unOpenedLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Tapping the page toggles the action panel once a model exists. Hiding sets GONE first and
     * then plays the slide-down animation.
     */
    @Click(R.id.content_main) void onToggleActionClick(View view) {
        if (wallpaperDetail != null) {
            if (actionView.isShown()) {
                actionView.setVisibility(View.GONE);
                slideOutView(actionView);
            } else {
                showActionView();
            }
        }
    }

    /**
     * A selected crop icon acts as a busy flag, so taps are ignored during a running download; the
     * flag is cleared when the crop page opens or the download ends. With a local copy, the crop
     * page gets the file path at once. Without one, the original image is downloaded first, and
     * the crop page opens only on success.
     */
    @Click(R.id.crop_iv) void onCropClick(View view) {
        if (!cropIcon.isSelected()) {
            cropIcon.setSelected(true);
            if (ImageCache.getInstance().hasImage(String.valueOf(pid))) {
                cropIcon.setSelected(false);
                String filePath = ImageCache.getInstance().getImage(String.valueOf(pid)).filePath;
                ((CropImageFragment_.CropImageFragmentBuilder) CropImageFragment_.builder()
                        .arg("filepath", filePath)
                        .arg("status", wallpaperDetail.showType)
                        .arg("is_show_version", true))
                        .create()
                        .pushFragment(getActivity());
            } else {
                ImageCache.getInstance()
                        .download(getActivity(), getDetailOrEmpty().origUrl, String.valueOf(pid), getDetailOrEmpty().showType,
                                new ImageCache.DownloadCallback() {
                                    // Besides clearing the busy flag, this also marks the download
                                    // icon and shows a save toast.
                                    @Override public void onDownloaded(boolean success, String image, String forId) {
                                        cropIcon.setSelected(false);
                                        downIcon.setSelected(success);
                                        ToastUtils.getInstance().showToastResource(
                                                success ? R.string.save_success : R.string.save_fail);
                                        if (success) {
                                            ((CropImageFragment_.CropImageFragmentBuilder) CropImageFragment_.builder()
                                                    .arg("filepath", getDetailOrEmpty().origUrl)
                                                    .arg("status", wallpaperDetail.showType)
                                                    .arg("is_show_version", true))
                                                    .create()
                                                    .pushFragment(getActivity());
                                        }
                                    }
                                });
            }
        }
    }

    @Click(R.id.share_tv) void onShareClick() {
        // Shares the original image URL. The share listener hides the action panel while posting,
        // and the dismiss listener shows it again.
        ShareDialog.show(getChildFragmentManager(), getDetailOrEmpty().origUrl, getDismissListener(), getShareListener());
    }

    @Click(R.id.collection_iv) void onCollectionClick(View view) {
        // After login, the collection page slides up with the pid and the original URL.
        CommunityManager.getInstance()
                .ensureLogin(getActivity(), new CommunityManager.LoginCallback() {
                    @Override public void onLoginFinished(Context context) {
                        addFragmentWithAnim(((CollectionFragment_.CollectionFragmentBuilder) CollectionFragment_.builder().arg("pid", pid).arg("image_url", getDetailOrEmpty().origUrl)).buildFragment(), R.anim.move_up_show, R.anim.move_down_hide);
                    }
                });
    }

    /**
     * Opens the like list for the model's pid without any login check.
     */
    @Click(R.id.rl_user_like) void onLikeListClick(View view) {
        ((LikeListFragment_.LikeListFragmentBuilder) LikeListFragment_.builder()
                .arg("pid", getDetailOrEmpty().pid))
                .create()
                .pushFragment(view.getContext());
    }

    @Click(R.id.rl_user_msg) void onTalkListClick(View view) {
        // Passes the local file path when one exists and the network image URL otherwise, with
        // exclusiveId as the "uid" argument.
        addFragmentWithAnim(
                WallpagerTalkListFragment_
                        .builder()
                        .arg("pid", pid)
                        .arg("image_url", getImagePath())
                        .arg("uid", getDetailOrEmpty().exclusiveId)
                        .build(),
                R.anim.move_down_show,
                R.anim.move_down_hide);
    }

    /**
     * Returns the local file path if an image is cached under the id string, otherwise the model's
     * imgUrl. For a cached id 42, it returns the file path of ImageCache's entry "42".
     */
    private String getImagePath() {
        return ImageCache.getInstance().hasImage(String.valueOf(pid)) ? ImageCache.getInstance()
                .getImage(String.valueOf(pid)).filePath : getDetailOrEmpty().imgUrl;
    }

    @Click(R.id.talk_iv) void onTalkClick(View view) {
        // After login, opens the comment page with the same image source as the talk list.
        CommunityManager.getInstance().ensureLogin(getActivity(), new CommunityManager.LoginCallback() {
            @Override public void onLoginFinished(Context context) {
                addFragmentWithAnim(
                        TalkWallpaperFragment_.builder()
                                .arg("pid", pid)
                                .arg("pid", pid)
                                .arg("image_url", getImagePath()).build(),
                        R.anim.move_down_show,
                        R.anim.move_up_hide);
            }
        });
    }

    /**
     * Sends a like with value 1 for the model's pid. Only an HTTP success whose body code is 0
     * changes anything: the icons update, an ActionCallback event goes out, and the cached model
     * is marked liked so a later bind shows it liked. With the like-download preference on and no
     * local copy, the original image is then downloaded.
     */
    void postLikeRequest() {
        showPagerLoading(false);
        ApiClient.getApi()
                .postLike(CommunityManager.getInstance().getCurrentUserId(), String.valueOf(getDetailOrEmpty().pid), 1)
                .enqueue(new Callback<CodeResponseModel>() {
                    @Override
                    public void onResponse(Response<CodeResponseModel> response, Retrofit retrofit) {
                        hidePagerLoading();
                        if (!response.isSuccess() || response.body() == null || response.body().code != 0) {
                            return;
                        }
                        collectionIcon.setVisibility(View.VISIBLE);
                        likeIcon.setSelected(true);
                        EventBusHelper.post(new ActionCallback());
                        if (DetailListActivity.wallpaperDetails != null && DetailListActivity.wallpaperDetails.get(pid) != null) {
                            DetailListActivity.wallpaperDetails.get(pid).isLiked = "1";
                        }
                        //喜欢则下载
                        if (!ImageCache.getInstance().hasImage(String.valueOf(pid)) && AppPrefs.isLikeDownload(getActivity())) {

                            ImageCache.getInstance().download(getActivity(), getDetailOrEmpty().origUrl, String.valueOf(pid), getDetailOrEmpty().showType, new ImageCache.DownloadCallback() {
                                @Override public void onDownloaded(boolean success, String image, String forId) {
                                    downIcon.setSelected(success);
                                    ToastUtils.getInstance().showToastResource(success ? R.string.save_success : R.string.save_fail);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A network failure only hides the loader. The icons stay as they were, so
                        // the user can tap again.
                        hidePagerLoading();
                    }
                });
    }

    /**
     * Liking needs login. An already selected like icon only shows a toast, so the request is not
     * sent twice from one page.
     */
    @Click(R.id.like_iv) void onLikeClick(View view) {
        CommunityManager.getInstance()
                .ensureLogin(getActivity(), new CommunityManager.LoginCallback() {
                    @Override public void onLoginFinished(Context context) {
                        if (likeIcon.isSelected()) {
                            ToastUtils.getInstance().showToast(getString(R.string.liked_pic));
                        } else {
                            postLikeRequest();
                        }
                    }
                });
    }

    @Click(R.id.down_iv) void onDownClick(View view) {
        // A selected download icon means a local copy exists, so only a toast is shown. With an
        // empty game URL the wallpaper downloads directly (type 2); otherwise the download panel
        // opens.
        if (downIcon.isSelected()) {//是否已下载
            ToastUtils.getInstance().showToast(getString(R.string.downed_pic));
        } else {
            if (getDetailOrEmpty() != null) {
                if (TextUtils.isEmpty(getDetailOrEmpty().gameDownUrl)) {
                    downloadByType(2);
                } else {
                    showDownloadView();
                }
            } else {
                showErrorIn(contentMain);
            }
        }
    }

    @Click(R.id.toolbar_icon) void onActionViewOpenClick() {
        showActionView();
    }

    /**
     * Each option runs its action and then switches back to the action panel, which also hides the
     * download panel.
     */
    @Click(R.id.option_download) void onDownloadOptionClick() {
        downloadByType(1);
        showActionView();
    }

    @Click(R.id.option_game) void onGameDownloadOptionClick() {
        downloadByType(2);
        showActionView();
    }

    /**
     * The two panels never show together: each show method hides the other before sliding itself
     * in.
     */
    private void showActionView() {
        downloadView.setVisibility(View.GONE);
        actionView.setVisibility(View.VISIBLE);
        slideInView(actionView);
    }

    private void showDownloadView() {
        downloadView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.GONE);
        slideInView(downloadView);
    }

    /**
     * Brings the action panel back after the share dialog closes, undoing the hide done when
     * sharing starts.
     */
    private DialogInterface.OnDismissListener getDismissListener() {
        return new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                actionView.setVisibility(View.VISIBLE);
            }
        };
    }

    private SocializeListeners.SnsPostListener getShareListener() {
        return new SocializeListeners.SnsPostListener() {
            @Override public void onStart() {
                actionView.setVisibility(View.GONE);
            }

            @Override public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity socializeEntity) {
                // Only status code 200 counts as a successful share; other codes show nothing.
                if (stCode == 200) {
                    ToastUtils.getInstance().showToast("分享成功.");
                }
            }
        };
    }

    // 2: download the wallpaper, 1: open the game download url
    private void downloadByType(final int downloadType) {
        // Without a network, only a toast is shown. On a non-wifi network with the networking-tips
        // preference on, the action waits for the dialog's confirm button; otherwise it runs at
        // once.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (AppPrefs.isNetworkingTips(getActivity()) && !NetworkUtils.isWifiConnected(getActivity())) {
                SimpleDialogFragment.showDownloadDialog(getChildFragmentManager(),
                        getString(R.string.download_dialog_info),
                        new SimpleDialogFragment.ButtonClickCallback() {
                            @Override public void onClick(DialogFragment dialog, View v) {
                                if (downloadType == 2) {
                                    ImageCache.getInstance()
                                            .download(getActivity(), getDetailOrEmpty().origUrl, String.valueOf(pid), getDetailOrEmpty().showType, new ImageCache.DownloadCallback() {
                                                @Override public void onDownloaded(boolean success, String image, String forId) {
                                                    downIcon.setSelected(success);
                                                    ToastUtils.getInstance().showToastResource(success ? R.string.save_success : R.string.save_fail);
                                                }
                                            });
                                } else if (downloadType == 1) {
                                    AppUtils.openUrl(getActivity(), getDetailOrEmpty().gameDownUrl);
                                }
                            }
                        }, new DialogInterface.OnDismissListener() {
                            // Closing the dialog without confirming does nothing, so the action is
                            // skipped.
                            @Override public void onDismiss(DialogInterface dialog) {

                            }
                        });
            } else {

                if (downloadType == 2) {
                    ImageCache.getInstance()
                            .download(getActivity(), getDetailOrEmpty().origUrl, String.valueOf(getDetailOrEmpty().pid), getDetailOrEmpty().showType,
                                    new ImageCache.DownloadCallback() {
                                        @Override public void onDownloaded(boolean success, String image, String forId) {
                                            downIcon.setSelected(success);
                                            ToastUtils.getInstance().showToastResource(success ? R.string.save_success : R.string.save_fail);
                                        }
                                    });
                } else if (downloadType == 1) {
                    AppUtils.openUrl(getActivity(), getDetailOrEmpty().gameDownUrl);
                }
            }
        } else {
            ToastUtils.getInstance().showToastResource(R.string.tip_net_error);
        }
    }

    /**
     * Retry from the error view. pid is re-read from the arguments only while still 0, as when
     * initViews stopped before reading it, and then the detail is fetched again.
     */
    @Override protected void onReloadClick(View view) {
        Bundle args = getArguments();
        if (pid == 0 && args != null) {
            pid = args.getInt("pid");
            if (pid == 0) {
                pid = Integer.valueOf(args.getString("pid"));
            }
        }
        loadDetailFromNetwork();
    }

    /**
     * A relative Y move from 0 to 1 slides the view down by its own height over 500 ms, so a 300
     * px panel ends 300 px lower. The animation itself does not change visibility.
     */
    private void slideOutView(View view) {
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translate.setDuration(500);
        view.startAnimation(translate);
    }

    /**
     * The view starts one own height below its place and slides up into it over 500 ms, so a 300
     * px panel starts 300 px down.
     */
    private void slideInView(View view) {
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translate.setDuration(500);
        view.startAnimation(translate);
    }

    @Click(R.id.user_profile) void onUserClick() {
        // Opens the author profile for every tag value except 2, the editor-pick tag.
        if (getDetailOrEmpty().isExclusive != 2) {
            Navigator.openUserProfileById(getActivity(), getDetailOrEmpty().uid, getDetailOrEmpty().userName, getDetailOrEmpty().userIcon);
        }
    }

    /**
     * Never returns null. With no model it shows the error state and returns a new empty model, so
     * callers read default field values instead of failing. Each such call shows the error again.
     */
    private WallpaperDetailModel getDetailOrEmpty() {
        WallpaperDetailModel temp;
        if (wallpaperDetail == null) {
            showErrorIn(contentMain);
            temp = new WallpaperDetailModel();
        } else {
            temp = wallpaperDetail;
        }
        return temp;
    }

    /**
     * Marker event posted through EventBusHelper after a like succeeds; it carries no data.
     */
    public static class ActionCallback implements EventBusHelper.BusEvent {
    }
}
