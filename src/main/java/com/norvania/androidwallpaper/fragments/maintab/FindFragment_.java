/*
 * Binds FindFragment's views and click handlers through the AndroidAnnotations notifier API and is
 * the class the app creates. onCreate registers with a private notifier, onCreateView stores the
 * root view, and onViewCreated fires the notifier. onViewChanged then assigns the title, back icon
 * and WebView, attaches click handlers and calls initWebView, so the web setup happens only after
 * the views exist. onDestroyView clears the stored root, and a nested builder creates instances.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFragment_
    extends FindFragment
    implements
        HasViews,
        OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is active only during super.onCreate, which ties the registration below to
        // this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // With no view yet, or after it is destroyed, lookups give null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, fragment_find is inflated without attaching, leaving
        // the attach step to the fragment manager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static FindFragmentBuilder builder() {
        return new FindFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // webView must be set here because initWebView and the back handlers read it.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        backIcon = ((ImageView) hasViews.findViewById(R.id.back_icon));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        // Back and toolbar icon go to the base onBackClick, which differs from the back icon's
        // history-aware handler further down.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FindFragment_.this.onBackClick(view);
                }
            });
        }
        View view_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_icon!= null) {
            view_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FindFragment_.this.onBackClick(view);
                }
            });
        }
        View view_close = hasViews.findViewById(R.id.close);
        if (view_close != null) {
            // The close view pops the fragment directly and never consults web history.
            view_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FindFragment_.this.onCloseClick(view);
                }
            });
        }
        if (backIcon!= null) {
            // The back icon goes to onBackClick2, which goes back in the WebView first when it
            // can.
            backIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FindFragment_.this.onBackClick2(view);
                }
            });
        }
        // Called last, after every field above is set, because it configures the WebView and
        // starts the URL request.
        initWebView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers the binding above once the base onViewCreated has completed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FindFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public FindFragment create() {
            FindFragment_ fragment_ = new FindFragment_();
            // The new fragment receives the arguments built up in the builder.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
