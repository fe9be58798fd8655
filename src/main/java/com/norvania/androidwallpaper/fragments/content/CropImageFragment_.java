/*
 * Connects CropImageFragment to its fragment_crop layout, inflating it when the parent supplies no
 * view and keeping the root for lookups. After onViewCreated, it binds toolbarTitle and
 * scrollImage and attaches click listeners, then calls initCropImage. Listener registration
 * happens in onCreate against a per-instance notifier that is swapped in and then restored. A
 * nested builder passes an arguments bundle to new instances.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.AutoScrollImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CropImageFragment_ extends CropImageFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current just long enough to register itself, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before the view exists or after it is destroyed.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; fragment_crop is inflated only as a fallback.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_crop, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static CropImageFragmentBuilder builder() {
        return new CropImageFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        // Must be assigned before initCropImage runs, because that method loads the image into
        // scrollImage.
        scrollImage = (AutoScrollImageView) hasViews.findViewById(R.id.scroll_iv);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropImageFragment_.this.onBackClick(view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon != null) {
            view_toolbar_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropImageFragment_.this.onBackClick(view);
                }
            });
        }
        // Each crop button forwards to a handler that itself ignores taps while a save is running.
        View view_rolling_cop = hasViews.findViewById(R.id.rolling_cop);
        if (view_rolling_cop != null) {
            view_rolling_cop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropImageFragment_.this.onRollingCropClick();
                }
            });
        }
        View view_single_crop = hasViews.findViewById(R.id.single_crop);
        if (view_single_crop != null) {
            view_single_crop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropImageFragment_.this.onSingleCropClick();
                }
            });
        }
        // Runs after all bindings, so the load flow and click handlers find their views in place.
        initCropImage();
    }

    public static class CropImageFragmentBuilder extends FragmentBuilder {

        public CropImageFragment create() {
            CropImageFragment_ fragment_ = new CropImageFragment_();
            // initCropImage reads filepath, status and is_show_version from this bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            return create();
        }
    }
}
