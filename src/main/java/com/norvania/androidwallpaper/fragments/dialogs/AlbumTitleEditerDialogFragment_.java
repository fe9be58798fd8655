/*
 * Extends AlbumTitleEditerDialogFragment to inflate dialog_card_editer_layout, fill its four view
 * fields and bind the sure and cancel buttons. It registers with its own OnViewChangedNotifier in
 * onCreate, and onViewCreated fires that notifier. onViewChanged then assigns the fields, sets the
 * click handlers and calls onViewsReady last. The builder creates the instance and sets the
 * argument bundle that carries the album.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumTitleEditerDialogFragment_
        extends AlbumTitleEditerDialogFragment
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // notifier_ is current only during super.onCreate, so registerListener joins this fragment
        // to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the view's lifetime, so lookups before onCreateView or after
        // onDestroyView don't touch a stale tree.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super supplies no view, so the layout is inflated here, unattached, and kept for
        // findViewById.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.dialog_card_editer_layout, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier_.notifyViewChanged(this);
    }

    public static AlbumTitleEditerDialogFragmentBuilder builder() {
        return new AlbumTitleEditerDialogFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before any handler is set, since onSureClick, showLoading and
        // hideLoading all read them.
        editerImage = ((ImageView) hasViews.findViewById(R.id.editer));
        messageInput = ((EditText) hasViews.findViewById(R.id.message));
        sureButton = ((Button) hasViews.findViewById(R.id.sure));
        cancelButton = ((Button) hasViews.findViewById(R.id.cancel));
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumTitleEditerDialogFragment_.this.onCancelClick(view);
                }
            });
        }
        if (sureButton != null) {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumTitleEditerDialogFragment_.this.onSureClick(view);
                }
            });
        }
        // Called last, so onViewsReady finds messageInput already set when it opens the keyboard.
        onViewsReady();
    }

    public static class AlbumTitleEditerDialogFragmentBuilder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public AlbumTitleEditerDialogFragment create() {
            AlbumTitleEditerDialogFragment_ fragment_ = new AlbumTitleEditerDialogFragment_();
            // args carries the album added through arg(ALBUM_KEY, ...), which onViewsReady reads
            // back.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
