/*
 * Binds RedPasswordFragment's annotated views and click handler, and supplies its builder.
 * onCreate registers this object with its own notifier. When onViewCreated fires that notifier,
 * onViewChanged looks up each view by id in the content view, hooks dialog_view to close, and
 * calls bindData last. The content view is held only between onCreateView and onDestroyView.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RedPasswordFragment_
    extends RedPasswordFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier so the registration in init_ lands in
        // this instance's notifier. The previous notifier is restored right after super.onCreate,
        // so other objects' registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A DialogFragment supplies no view by default, so the annotated layout is inflated here.
        // It is not attached to container because the fragment manager adds the returned view
        // itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_redpassowrd_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes later findViewById calls return null instead of reaching
        // into a destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RedPasswordFragmentBuilder builder() {
        return new RedPasswordFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        countView = ((TextView) hasViews.findViewById(R.id.view_count));
        openMidText = ((TextView) hasViews.findViewById(R.id.open_mid));
        imageLayout = ((View) hasViews.findViewById(R.id.image_layout));
        redPackageView = ((ImageView) hasViews.findViewById(R.id.redpackage));
        viewedLayout = ((LinearLayout) hasViews.findViewById(R.id.viewed_view));
        openedLayout = ((LinearLayout) hasViews.findViewById(R.id.openedView));
        // dialog_view gets a listener only if the layout has that id.
        View view_dialog_view = hasViews.findViewById(R.id.dialog_view);
        if (view_dialog_view!= null) {
            view_dialog_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RedPasswordFragment_.this.close();
                }
            });
        }
        // bindData runs last, so every field assigned above is set before it reads them.
        bindData();
    }

    public static class RedPasswordFragmentBuilder
        extends FragmentBuilder< RedPasswordFragmentBuilder,RedPasswordFragment >
    {


        @Override
        public RedPasswordFragment build() {
            // Building the subclass rather than the base class is what makes the view wiring and
            // bindData run. args holds the values passed through arg().
            RedPasswordFragment_ fragment_ = new RedPasswordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
