/*
 * Concrete AboutFragment subclass that does the view wiring the annotations declare, and builder()
 * is the way to make instances. onCreate makes its own OnViewChangedNotifier the static current
 * one while super.onCreate runs, registers this fragment on it, then restores the previous one.
 * onCreateView keeps the root view for lookups. onViewCreated then fires the notifier, so
 * onViewChanged binds the toolbar title and every click listener against that root.
 */
package com.norvania.androidwallpaper.fragments.setting;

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

public final class AboutFragment_ extends AboutFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, findViewById returns
     * null.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration adds to whichever notifier is current, so the swap must surround it.
        // Without the swap this fragment would join another notifier and onViewChanged would never
        // run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view wins if it returns one. Otherwise the layout is inflated with
        // attachToRoot false, because the fragment manager adds the view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_about, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root before super ends lookups for the destroyed view tree and releases the
        // reference to it.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BaseFragment's onViewCreated runs first, then the notifier calls onViewChanged with this
        // fragment as the view source.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static AboutFragmentBuilder builder() {
        return new AboutFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbarTitle is a BaseFragment field. The back view and the toolbar icon both route to
        // onBackClick, and each lookup is null-checked, so a layout without that id simply gets no
        // listener.
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutFragment_.this.onBackClick(view);
                }
            });
        }
        View view_icon_back = hasViews.findViewById(R.id.toolbar_icon);
        if (view_icon_back!= null) {
            view_icon_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutFragment_.this.onBackClick(view);
                }
            });
        }
        // The three rows call the handlers that AboutFragment's @Click marks name. Unlike the
        // other screens, nothing here calls createReloadListener.
        View layout_web = hasViews.findViewById(R.id.website_rl);
        if (layout_web!= null) {
            layout_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutFragment_.this.onWebsiteClick();
                }
            });
        }
        View layout_weibo = hasViews.findViewById(R.id.weibo_rl);
        if (layout_weibo!= null) {
            layout_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutFragment_.this.onWeiboClick();
                }
            });
        }
        View layout_grade = hasViews.findViewById(R.id.grade_rl);
        if (layout_grade!= null) {
            layout_grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutFragment_.this.onGradeClick();
                }
            });
        }
    }

    public static class AboutFragmentBuilder extends FragmentBuilder<AboutFragmentBuilder, AboutFragment> {

        @Override
        public AboutFragment build() {
            // args is the bundle filled through FragmentBuilder's setters. The result is always
            // this subclass, so the wiring above is in place.
            AboutFragment_ fragment_ = new AboutFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
