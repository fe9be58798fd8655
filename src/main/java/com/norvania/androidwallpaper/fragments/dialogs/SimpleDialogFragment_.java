/*
 * Subclass of SimpleDialogFragment that inflates the card layout, looks up the annotated views and
 * wires up the click handlers. onCreate registers this fragment with its own
 * OnViewChangedNotifier, onViewCreated fires that notifier, and onViewChanged then binds the four
 * views, attaches click listeners and calls setupViews. findViewById searches only the inflated
 * content view, which exists between onCreateView and onDestroyView. SimpleDialogFragmentBuilder
 * creates instances of this subclass with the collected arguments.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleDialogFragment_
    extends SimpleDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this fragment's
        // notifier is swapped in for the registration; restoring the previous one afterwards
        // leaves the shared static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content, so lookups return null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent chain supplies no view, the card layout is inflated without attaching it
        // to the container, because the dialog attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_card_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent runs, so lookups stop finding the old views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so field binding and setupViews happen right after the view
        // exists.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static SimpleDialogFragment_ .SimpleDialogFragmentBuilder newBuilder() {
        return new SimpleDialogFragment_ .SimpleDialogFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the layout; click listeners below are
        // attached only to the buttons that were found.
        cancelButton = ((Button) hasViews.findViewById(R.id.cancel));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        sureButton = ((Button) hasViews.findViewById(R.id.sure));
        messageView = ((TextView) hasViews.findViewById(R.id.message));
        if (sureButton!= null) {
            sureButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SimpleDialogFragment_.this.onSureClicked(view);
                }

            }
            );
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SimpleDialogFragment_.this.onCancelClicked(view);
                }

            }
            );
        }
        // Called last, so the text views are already assigned when setupViews fills them.
        setupViews();
    }

    public static class SimpleDialogFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * The arguments added through arg() become the fragment's arguments.
         */
        public SimpleDialogFragment create() {
            SimpleDialogFragment_ fragment_ = new SimpleDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
