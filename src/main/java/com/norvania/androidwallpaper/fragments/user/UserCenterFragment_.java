/*
 * Binds UserCenterFragment's view fields and click handlers and supplies the builder that creates
 * it. onCreate registers this object with a private OnViewChangedNotifier, and onCreateView keeps
 * the root view in contentView_, which findViewById searches. onViewCreated then fires that
 * notifier, which calls onViewChanged: it looks up each view by id, attaches listeners that
 * forward to the parent's click methods, and finally runs createReloadListener. onDestroyView
 * drops the root, so lookups return null until the next onCreateView.
 */
package com.norvania.androidwallpaper.fragments.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public  final class UserCenterFragment_
    extends UserCenterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds only this fragment's listener; it is made the current notifier just long enough in
     * onCreate to receive the registration.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; null before that call and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registration in
        // registerViewListener land here; restoring previousNotifier afterwards leaves the current
        // notifier as it was before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        // The parent's onCreate, which registers with the event helper, runs while this notifier
        // is still current.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A non-null root from the superclass is kept; only when it returns null is
        // fragment_user_center inflated, with attachToRoot false so the fragment framework adds it
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_center, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root lets the old view hierarchy go and makes findViewById return null
        // until the view is made again.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to
        // viewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the superclass call, so the view already belongs to the fragment; this is
        // what triggers onViewChanged and all of the binding.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserCenterFragment_.UserCenterFragmentBuilder builder() {
        return new UserCenterFragment_.UserCenterFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned first so the listener blocks and createReloadListener can use them;
        // an id absent from the layout leaves its field null.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        myTheme = ((View) hasViews.findViewById(R.id.my_theme));
        userUnlogin = ((View) hasViews.findViewById(R.id.user_unlogin));
        myAppRecommend = ((View) hasViews.findViewById(R.id.my_app_recommend));
        user = ((View) hasViews.findViewById(R.id.user));
        fansCount = ((TextView) hasViews.findViewById(R.id.fans_count));
        likesCount = ((TextView) hasViews.findViewById(R.id.likes_count));
        userBrief = ((TextView) hasViews.findViewById(R.id.user_brief));
        userIcon = ((ImageView) hasViews.findViewById(R.id.user_icon));
        attentionCount = ((TextView) hasViews.findViewById(R.id.attention_count));
        {
            // Both back and toolbar_icon forward to onBackClick.
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackClick(view);
                    }

                }
                );
            }
        }
        {
            // Each block attaches a listener only if the id exists in the current view, so a row
            // missing from the layout is skipped silently.
            View view_ = hasViews.findViewById(R.id.my_album);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onAlbumClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.my_message);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onMessageClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.more_setting);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onMoreSettingClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.user_about);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onUserClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.my_wallpager);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onWallpaperClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.likes);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onLikesClick(view);
                    }

                }
                );
            }
        }
        {
            // myTheme and myAppRecommend reuse the fields assigned above instead of a second
            // lookup, and are skipped if those fields are null.
            if (myTheme!= null) {
                myTheme.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onMyThemeClick(view);
                    }

                }
                );
            }
        }
        {
            if (myAppRecommend!= null) {
                myAppRecommend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onAppRecommendClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.my_change_wallpager);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onChangeWallpaperClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.fans);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onFansClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.attention);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onAttentionClick(view);
                    }

                }
                );
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.feedback_rl);
            if (view_!= null) {
                view_.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onFeedbackClick(view);
                    }

                }
                );
            }
        }
        // Called last, after every field is set, because it reads myTheme and myAppRecommend and,
        // through updateUserInfo, the count and profile views.
        createReloadListener();
    }

    /**
     * FragmentBuilder holds the args bundle that createFragment hands to the new instance.
     */
    public static class UserCenterFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            // Returns the same fragment as createFragment, typed as Object.
            return createFragment();
        }

        public UserCenterFragment createFragment() {
            // Always instantiates the binding subclass, so fields and clicks get wired for every
            // fragment made here.
            UserCenterFragment_ fragment_ = new UserCenterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
