/*
 * Subclass of UpdateVersionDialog that inflates the version layout, binds the message text, the
 * sure button and the image view, and routes sure-button clicks to onSureClicked. It follows the
 * same notifier sequence as SimpleDialogFragment_: registration during onCreate, notification from
 * onViewCreated, and binding plus populateViews inside onViewChanged.
 * UpdateVersionDialogFragmentBuilder creates instances with the collected arguments, which is how
 * the VERSION argument reaches populateViews.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateVersionDialog_
    extends UpdateVersionDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so registerViewListener attaches to it; restoring
        // the previous notifier afterwards leaves the shared static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView has run, and null again after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating dialog_version when the parent chain supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_version, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts binding; populateViews runs only through this path, so the arguments are read
        // again each time a view is created.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static UpdateVersionDialog_ .UpdateVersionDialogFragmentBuilder newBuilder() {
        return new UpdateVersionDialog_ .UpdateVersionDialogFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sureButton = ((Button) hasViews.findViewById(R.id.sure));
        messageView = ((TextView) hasViews.findViewById(R.id.message));
        editorImage = ((ImageView) hasViews.findViewById(R.id.editer));
        // If the layout has no sure button, no click handler is attached and the URL can never be
        // opened.
        if (sureButton!= null) {
            sureButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateVersionDialog_.this.onSureClicked(view);
                }

            }
            );
        }
        // Runs after the fields are set, so messageView is available.
        populateViews();
    }

    public static class UpdateVersionDialogFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Attaches the builder's arguments, including VERSION when one was given.
         */
        public UpdateVersionDialog create() {
            UpdateVersionDialog_ fragment_ = new UpdateVersionDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
