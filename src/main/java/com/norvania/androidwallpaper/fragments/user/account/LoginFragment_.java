/*
 * Connects LoginFragment to its layout. It inflates fragment_user_login when the base class
 * returns no view, and keeps the root so findViewById searches only this fragment's hierarchy.
 * After view creation its notifier calls onViewChanged, which binds the toolbar title and attaches
 * click listeners that forward to the parent's handlers. onCreate must make this instance's
 * notifier current around super.onCreate so that registerListener attaches the fragment to it.
 * Instances come from the nested builder, which copies the builder's arguments onto a new
 * LoginFragment_.
 */
package com.norvania.androidwallpaper.fragments.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_ extends LoginFragment implements HasViews, OnViewChangedListener {

    /**
     * Root of this fragment's view, set in onCreateView and cleared in onDestroyView; null outside
     * that span.
     */
    private View rootView;
    /**
     * Per-instance notifier; it must be the current one while onCreate runs so the registration
     * lands on it and not on another fragment's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier as current and keeps the previous one, which is restored after
        // super.onCreate so the swap does not outlast this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists or after it is destroyed, instead of searching a
        // stale hierarchy.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any view produced by the base class wins; inflation is only the fallback, with
        // attachToRoot false because the fragment manager adds the view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_login, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null rather than views from the destroyed
        // hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the binding in onViewChanged only after the base onViewCreated has finished, so the
        // base cannot rely on toolbarTitle or the click wiring.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginFragmentBuilder builder() {
        return new LoginFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned without a null check, so toolbarTitle is null when the layout has no
        // toolbar_title.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));

        // Each lookup is null-checked, so a layout without that id gets no listener instead of a
        // crash; back and toolbar_icon both route to onBackClick.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFragment_.this.onBackClick(view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon != null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFragment_.this.onBackClick(view);
                }
            });
        }
        // The three platform buttons each map to their own handler, which fixes the SHARE_MEDIA
        // value passed to login.
        View view_qq = hasViews.findViewById(R.id.login_qq);
        if (view_qq != null) {
            view_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFragment_.this.onQqClick(view);
                }
            });
        }
        View view_sina = hasViews.findViewById(R.id.login_sina);
        if (view_sina != null) {
            view_sina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFragment_.this.onSinaClick(view);
                }
            });
        }
        View view_wechat = hasViews.findViewById(R.id.login_wechat);
        if (view_wechat != null) {
            view_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFragment_.this.onWechatClick(view);
                }
            });
        }
        // Skip closes the screen without attempting any login.
        View view_skip = hasViews.findViewById(R.id.skip);
        if (view_skip != null) {
            view_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginFragment_.this.onSkipClick(view);
                }
            });
        }
    }

    /**
     * Builder whose args bundle, inherited from FragmentBuilder, becomes the fragment's arguments;
     * build returns the same object as create, typed as Object.
     */
    public static class LoginFragmentBuilder extends FragmentBuilder {
        @Override
        public Object build() {
            return create();
        }

        public LoginFragment create() {
            // Always instantiates the subclass, since a plain LoginFragment would have no view
            // binding or click wiring.
            LoginFragment_ fragment_ = new LoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
