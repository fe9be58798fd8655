/*
 * Binds the content page's widgets and click handlers once its view exists, by subclassing
 * ContentPageFragment. During onCreate the instance registers itself as a listener on its own
 * OnViewChangedNotifier. onCreateView keeps the root view, and onViewCreated fires the notifier.
 * onViewChanged then looks up each widget by id from that root, attaches listeners that forward to
 * the parent's handler methods, and finally calls initViews. The root view is the shared state:
 * findViewById reads it and onDestroyView clears it, while a nested builder creates instances
 * carrying an arguments bundle.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContentPageFragment_ extends ContentPageFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier, which is
     * during onCreate, are told when the views are ready.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Root of the layout, set in onCreateView and cleared in onDestroyView. Every lookup in
     * onViewChanged goes through it via findViewById.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so the registration below lands on
        // it, and keeps the previous notifier so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Runs while the swap is in effect and before super.onCreate, so this fragment is a
        // listener before any view can be created.
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previously current notifier, so code that registers later does not attach
        // to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup made outside
        // that window yields null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; fragment_content is inflated only when
        // the parent returns null. attachToRoot is false because the fragment manager adds the
        // view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_content, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups after the view is gone return null instead of reaching a
        // detached hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and calls onViewChanged on this fragment, with the
        // fragment itself as the HasViews source.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static ContentPageFragmentBuilder builder() {
        return new ContentPageFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null. The casts assume the layout's view types match; for
        // example, a non-ImageView with id like_iv would throw ClassCastException here.
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        wallpaperView = (ImageView) hasViews.findViewById(R.id.wallpager_view);
        cropIcon = (ImageView) hasViews.findViewById(R.id.crop_iv);
        toolbarIcon = (ImageView) hasViews.findViewById(R.id.toolbar_icon);
        likesCountText = (TextView) hasViews.findViewById(R.id.likes_count);
        userIcon = (ImageView) hasViews.findViewById(R.id.user_icon);
        likeIcon = (ImageView) hasViews.findViewById(R.id.like_iv);
        contentMain = (RelativeLayout) hasViews.findViewById(R.id.content_main);
        downloadView = hasViews.findViewById(R.id.download_view);
        unOpenedLayout = (LinearLayout) hasViews.findViewById(R.id.unOpenedView);
        actionView = hasViews.findViewById(R.id.action_view);
        likeUserIcon = (ImageView) hasViews.findViewById(R.id.like_user_icon);
        exclusiveUserLayout = (LinearLayout) hasViews.findViewById(R.id.exclusive_user_ll);
        tvGoneDownload = (TextView) hasViews.findViewById(R.id.tv_gone_download);
        collectionIcon = (ImageView) hasViews.findViewById(R.id.collection_iv);
        commentText = (TextView) hasViews.findViewById(R.id.tv_comment);
        userLikeText = (TextView) hasViews.findViewById(R.id.user_like);
        userNameText = (TextView) hasViews.findViewById(R.id.user_name);
        likeWallpaperLayout = (RelativeLayout) hasViews.findViewById(R.id.like_wallpaper_rl);
        downIcon = (ImageView) hasViews.findViewById(R.id.down_iv);
        tagText = (TextView) hasViews.findViewById(R.id.tv_tag);
        // Each view gets its listener only if it is present, so layouts that omit a control still
        // bind. Both back and toolbarIcon route to onBackClick.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onBackClick(view);
                }
            });
        }
        if (toolbarIcon != null) {
            toolbarIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onBackClick(view);
                }
            });
        }
        if (collectionIcon != null) {
            collectionIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onCollectionClick(view);
                }
            });
        }
        // option_game forwards to onGameDownloadOptionClick, which takes no view argument.
        View view_btn_down_wallpaper = hasViews.findViewById(R.id.option_game);
        if (view_btn_down_wallpaper != null) {
            view_btn_down_wallpaper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onGameDownloadOptionClick();
                }
            });
        }
        // content_main is looked up a second time: the same view stored in contentMain also gets
        // the tap that calls onToggleActionClick.
        View view_scrollView = hasViews.findViewById(R.id.content_main);
        if (view_scrollView != null) {
            view_scrollView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onToggleActionClick(view);
                }
            });
        }
        if (cropIcon != null) {
            cropIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onCropClick(view);
                }
            });
        }
        View view_share_tv = hasViews.findViewById(R.id.share_tv);
        if (view_share_tv != null) {
            view_share_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onShareClick();
                }
            });
        }
        View view_user_profile = hasViews.findViewById(R.id.user_profile);
        if (view_user_profile != null) {
            view_user_profile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onUserClick();
                }
            });
        }
        View view_rl_user_like = hasViews.findViewById(R.id.rl_user_like);
        if (view_rl_user_like != null) {
            view_rl_user_like.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onLikeListClick(view);
                }
            });
        }
        View view_tv_see = hasViews.findViewById(R.id.rl_user_msg);
        if (view_tv_see != null) {
            view_tv_see.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onTalkListClick(view);
                }
            });
        }
        View view_unOpenedView_close = hasViews.findViewById(R.id.unOpenedView_close);
        if (view_unOpenedView_close != null) {
            view_unOpenedView_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onUnOpenedCloseClick();
                }
            });
        }
        View view_talk_wallpaper_iv = hasViews.findViewById(R.id.talk_iv);
        if (view_talk_wallpaper_iv != null) {
            view_talk_wallpaper_iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onTalkClick(view);
                }
            });
        }
        if (downIcon != null) {
            downIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onDownClick(view);
                }
            });
        }
        // tvGoneDownload forwards to onActionViewOpenClick rather than to a download handler.
        if (tvGoneDownload != null) {
            tvGoneDownload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onActionViewOpenClick();
                }
            });
        }
        View view_redpackage = hasViews.findViewById(R.id.unOpenedView_rl);
        if (view_redpackage != null) {
            view_redpackage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onRedPasswordClick();
                }
            });
        }
        // option_download forwards to onDownloadOptionClick.
        View view_btn_down_game = hasViews.findViewById(R.id.option_download);
        if (view_btn_down_game != null) {
            view_btn_down_game.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onDownloadOptionClick();
                }
            });
        }
        if (likeIcon != null) {
            likeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentPageFragment_.this.onLikeClick(view);
                }
            });
        }
        // Runs last, so initViews sees every field assigned and every listener attached above.
        initViews();
    }

    /**
     * Collects arguments in FragmentBuilder's bundle before any fragment exists.
     */
    public static class ContentPageFragmentBuilder extends FragmentBuilder {

        public ContentPageFragment create() {
            ContentPageFragment_ fragment_ = new ContentPageFragment_();
            // The builder's args bundle becomes the fragment's arguments, so values put on the
            // builder are what getArguments returns later.
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            // Returns the same instance as create, typed as Object to match the overridden
            // signature.
            return create();
        }
    }
}
