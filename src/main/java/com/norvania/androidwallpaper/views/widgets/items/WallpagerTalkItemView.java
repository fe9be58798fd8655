/*
 * Comment row for a wallpaper discussion: bindComment fills the avatar, name, text, date, like
 * count and flags, and stores the comment and its ids as view tags. The click handlers read those
 * tags back. The like, report and correction buttons first pass through the community login check,
 * then call the API while a spinner replaces the like area, and they update local state only on
 * success. Avatar clicks open either the current user's own center or another user's profile, and
 * the reply button opens a discussion fragment for the post id in its tag.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.content.TalkWallpaperFragment;
import com.norvania.androidwallpaper.fragments.content.TalkWallpaperFragment_;
import com.norvania.androidwallpaper.models.CommentModel;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ToastUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_wallpager_talk)
public class WallpagerTalkItemView extends LinearLayout {

    @ViewById(R.id.user_header)
    ImageView userHeaderView;

    @ViewById(R.id.talk_wallpaegr_editer)
    ImageView editorIcon;

    @ViewById(R.id.user_name)
    TextView userNameView;

    @ViewById(R.id.content)
    TextView contentView;

    @ViewById(R.id.praise_count)
    TextView praiseCountView;

    @ViewById(R.id.praise)
    LinearLayout praiseLayout;

    @ViewById(R.id.iv_praise)
    ImageView praiseIcon;

    @ViewById(R.id.label_layouts)
    LinearLayout labelLayout;

    @ViewById(R.id.report_tv)
    TextView reportView;

    @ViewById(R.id.error_tv)
    TextView errorView;

    @ViewById(R.id.date_time)
    TextView dateTimeView;
    @ViewById(R.id.label_layouts)
    LinearLayout labelLayoutSecond;
    @ViewById(R.id.label_editer)
    ImageView labelEditorIcon;

    @ViewById(R.id.progress)
    ImageView progressIcon;

    /**
     * The last comment passed to bindComment; it stays null until then, so an avatar click before
     * binding does nothing.
     */
    CommentModel comment;

    public WallpagerTalkItemView(Context context) {
        super(context);
    }

    public WallpagerTalkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Click(R.id.user_header)
    void onUserHeaderClick(View v) {

        CommentModel comment = this.comment;
        if (comment != null) {
            // Compares the comment's uid with the logged-in user's id. Your own avatar goes to the
            // user center; anyone else's goes to their profile, with name and image passed along.
            if (CommunityManager.getInstance().getCurrentUserId().equals(comment.uid)) {
                Navigator.openUserCenter(v.getContext());
            } else {
                Navigator.openUserProfileById(v.getContext(), comment.uid, comment.userName, comment.userImageUrl);
            }

        }
    }

    @Click(R.id.label_editer)
    void showLabelLayout() {
        // Reveals the label area when the label editor icon is tapped; there is no toggle back.
        labelLayoutSecond.setVisibility(View.VISIBLE);
    }

    @Click(R.id.talk_tv)
    void onReplyClick(final View v) {
        // Expects the tapped view's tag to be an Integer post id; a missing tag or another type
        // throws when unboxed to int. The fragment is pushed with slide-down enter and exit
        // animations.
        TalkWallpaperFragment fragment = TalkWallpaperFragment_.builder()
                .arg("pid", (int) v.getTag())
                .build();
        fragment.pushFragmentWithAnim(v.getContext(), R.anim.move_down_show, R.anim.move_down_hide);
    }

    @Click(R.id.praise)
    void onPraiseClick(final View view) {
        // 检测登录.
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                // The like area becomes INVISIBLE and takes no taps until the response returns,
                // which keeps a second request from starting.
                showLoading();
                // Status 2 is sent when the icon is already selected and 1 when it is not. The
                // request carries the comment id that bindComment stored in the clicked view's
                // tag.
                int status = (praiseIcon.isSelected() ? 2 : 1);
                ApiClient.getApi().likeComment(CommunityManager.getInstance().getCurrentUserId(), (Integer) view.getTag(), status).enqueue(new ApiCallback<ResponseFrameModel<String>>() {
                    @Override
                    public void onSuccess(ResponseFrameModel<String> model) {
                        hideLoading();
                        // The count is parsed from the displayed text and moved one step against
                        // the current selection. Text 5 with the icon unselected becomes 6; text 0
                        // with it selected would be -1 and is clamped to 0. The selection flips
                        // only after the count is computed from the old state.
                        int count = (praiseIcon.isSelected()
                                ? Integer.valueOf(praiseCountView.getText().toString()) - 1
                                : Integer.valueOf(praiseCountView.getText().toString()) + 1);
                        praiseCountView.setText(String.valueOf(Math.max(0, count)));
                        praiseIcon.setSelected(!praiseIcon.isSelected());
                    }

                    @Override
                    public void onError(RestError e) {
                        // On failure only the spinner is removed; the count and selection keep
                        // their previous values.
                        hideLoading();
                    }
                });
            }
        });
    }

    @Click(R.id.report_tv)
    void onReportClick(final View view) {
        // 检测是否已经举报.
        // 调用举报接口.
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                // A selected report button means this row already reported successfully, so later
                // taps send nothing. A failed request leaves it unselected, so it can be retried.
                if (!reportView.isSelected()) {
                    showLoading();
                    // Type 2 on the shared commentReport endpoint marks a report; the correction
                    // handler sends 1.
                    ApiClient.getApi().commentReport(CommunityManager.getInstance().getCurrentUserId(), (Integer) view.getTag(), 2)
                            .enqueue(new ApiCallback<ResponseFrameModel<String>>() {
                                @Override
                                public void onSuccess(ResponseFrameModel<String> model) {
                                    hideLoading();
                                    // Selecting the view records success so the check above blocks
                                    // repeats; the toast confirms the report.
                                    reportView.setSelected(true);

                                    ToastUtils.getInstance().showToast("举报成功");
                                }

                                @Override
                                public void onError(RestError e) {
                                    hideLoading();
                                }
                            });
                }
            }
        });
    }

    @Click(R.id.error_tv)
    void onErrorClick(final View view) {
        // 检测是否已经纠过错啦.
        // 调用举报接口.
        CommunityManager.getInstance().ensureLogin(view.getContext(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context context) {
                // Same flow as reporting, but guarded by errorView's own selection and sending
                // type 1; the toast confirms the correction.
                if (!errorView.isSelected()) {
                    showLoading();
                    ApiClient.getApi().commentReport(CommunityManager.getInstance().getCurrentUserId(), (Integer) view.getTag(), 1)
                            .enqueue(new ApiCallback<ResponseFrameModel<String>>() {
                                @Override
                                public void onSuccess(ResponseFrameModel<String> model) {
                                    hideLoading();
                                    errorView.setSelected(true);

                                    ToastUtils.getInstance().showToast("纠错成功");
                                }

                                @Override
                                public void onError(RestError e) {
                                    hideLoading();
                                }
                            });
                }
            }
        });
    }

    /**
     * Must run before any click handler, because it sets the ids that the handlers read back from
     * view tags. The comment is dereferenced at once, so it cannot be null.
     */
    public void bindComment(CommentModel comment, String title) {
        this.comment = comment;

        // HEADER.
        ImageLoader.loadCircleAvatar(comment.userImageUrl, userHeaderView);
        // The label editor icon is shown only for isExclusive == 1; other values leave its
        // visibility as it was.
        if (comment.isExclusive == 1) {
            labelEditorIcon.setVisibility(View.VISIBLE);
        }
        // DATE AND TIME.
        dateTimeView.setText(comment.datetime);
        // EDITOR ICON.
        editorIcon.setTag(comment.pid);

        // USER NAME.
        userNameView.setText(comment.userName);

        // CONTENT
        contentView.setText(comment.content);

        // PRAISE COUNT.
        praiseCountView.setText(String.valueOf(comment.likeCount));

        // PRAISE SELECTED.
        praiseLayout.setTag(comment.commentID);
        // An isLiked value of 1 marks the like layout selected; any other value clears it.
        praiseLayout.setSelected(comment.isLiked == 1);
        // REPORT BUTTON.
        reportView.setTag(comment.commentID);
        // ERROR BUTTON.
        errorView.setTag(comment.commentID);

    }

    /**
     * The drawable is set again each time and started only if the resource yields an
     * AnimationDrawable. The report and correction handlers use this same spinner, so they also
     * hide the like area.
     */
    private void showLoading() {
        praiseLayout.setVisibility(View.INVISIBLE);
        progressIcon.setVisibility(View.VISIBLE);
        progressIcon.setImageResource(R.drawable.loading_anim);
        Drawable baseDrawable = progressIcon.getDrawable();
        if (baseDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) baseDrawable).start();
        }
    }

    /**
     * Stops the animation that showLoading started before the progress view is hidden, and makes
     * the like area tappable again.
     */
    private void hideLoading() {
        praiseLayout.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.GONE);
        Drawable baseDrawable = progressIcon.getDrawable();
        if (baseDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) baseDrawable).stop();
        }
    }
}
