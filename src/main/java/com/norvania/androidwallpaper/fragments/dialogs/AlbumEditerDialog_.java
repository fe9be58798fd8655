/*
 * Extends AlbumEditerDialog to inflate the dialog_album_editer layout and attach the click
 * handlers that its annotated methods ask for. In onCreate the instance registers with its own
 * OnViewChangedNotifier, and onCreateView keeps the inflated root. onViewCreated then fires that
 * notifier, which calls onViewChanged to look up each button through the overridden findViewById
 * and hook it to onCancelClick or onOptionClick. The nested builder creates instances and hands
 * them the argument bundle.
 */
package com.norvania.androidwallpaper.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumEditerDialog_
        extends AlbumEditerDialog
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is made current only while super.onCreate runs, so registerListener
        // attaches this fragment to notifier_. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(notifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // rootView_ is null before onCreateView and after onDestroyView, so lookups outside the
        // view's lifetime return null instead of reaching a stale tree.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class defines no view, so super returns null and the layout is inflated here.
        // attachToRoot is false because the dialog adds the view itself.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.dialog_album_editer, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that findViewById stops reaching the old hierarchy.
        rootView_ = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the root exists, which is the point where onViewChanged can find the buttons.
        notifier_.notifyViewChanged(this);
    }

    public static AlbumEditerDialogBuilder builder() {
        return new AlbumEditerDialogBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is null-checked, so a layout without one of these ids leaves that handler
        // unbound instead of failing.
        View view_dimiss = hasViews.findViewById(R.id.dimiss);
        if (view_dimiss != null) {
            view_dimiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumEditerDialog_.this.onCancelClick(view);
                }
            });
        }
        // The four option buttons share onOptionClick; only the dimiss button takes the cancel
        // path.
        View view_update_album = hasViews.findViewById(R.id.update_album);
        if (view_update_album != null) {
            view_update_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumEditerDialog_.this.onOptionClick(view);
                }
            });
        }
        View view_add_image = hasViews.findViewById(R.id.add_image);
        if (view_add_image != null) {
            view_add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumEditerDialog_.this.onOptionClick(view);
                }
            });
        }
        View view_del_image = hasViews.findViewById(R.id.del_image);
        if (view_del_image != null) {
            view_del_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumEditerDialog_.this.onOptionClick(view);
                }
            });
        }
        View view_del_album = hasViews.findViewById(R.id.del_album);
        if (view_del_album != null) {
            view_del_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumEditerDialog_.this.onOptionClick(view);
                }
            });
        }
    }

    public static class AlbumEditerDialogBuilder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        /**
         * args is the bundle gathered by FragmentBuilder.arg calls. This dialog reads none, but
         * the bundle is still set on the new fragment.
         */
        public AlbumEditerDialog create() {
            AlbumEditerDialog_ fragment_ = new AlbumEditerDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
