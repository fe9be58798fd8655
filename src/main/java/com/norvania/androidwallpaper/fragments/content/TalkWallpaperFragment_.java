/*
 * Binds TalkWallpaperFragment's views and clicks, and supplies its builder. onCreate registers
 * this object with its own notifier, and onViewCreated fires that notifier so onViewChanged runs
 * once the view exists. onViewChanged assigns each field from the content view, hooks back and
 * toolbar_icon to onBackClick and commit to onCommit, then calls createReloadListener. The content
 * view is kept only between onCreateView and onDestroyView.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkWallpaperFragment_
    extends TalkWallpaperFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes init_'s registration land there. The previous
        // notifier is restored afterwards, so no other object's registrations change.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no content view yet, or after it is destroyed, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, the annotated layout is inflated without attaching
        // it to container; the fragment manager attaches it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_wallpager_talk, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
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

    public static TalkWallpaperFragmentBuilder builder() {
        return new TalkWallpaperFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbarTitle is filled together with this class's own view fields, so it is set by the
        // time createReloadListener runs.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        backgroundView = ((ImageView) hasViews.findViewById(R.id.background_image));
        textNumView = ((TextView) hasViews.findViewById(R.id.tv_textNum));
        contentEdit = ((EditText) hasViews.findViewById(R.id.et_talk_content));
        View view_back = hasViews.findViewById(R.id.back);
        // Each listener is attached only if the layout has that id, so a layout without a back or
        // toolbar_icon view has no such handler.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TalkWallpaperFragment_.this.onBackClick(view);
                }
            });
        }
        // Both back and toolbar_icon lead to the same onBackClick.
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon!= null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TalkWallpaperFragment_.this.onBackClick(view);
                }
            });
        }
        View view_commit = hasViews.findViewById(R.id.commit);
        if (view_commit!= null) {
            view_commit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TalkWallpaperFragment_.this.onCommit(view);
                }
            });
        }
        // Runs after every field and listener is set, so createReloadListener can use contentEdit,
        // textNumView and backgroundView.
        createReloadListener();
    }

    public static class TalkWallpaperFragmentBuilder
        extends FragmentBuilder< TalkWallpaperFragmentBuilder,TalkWallpaperFragment >
    {


        @Override
        public TalkWallpaperFragment build() {
            // Only the subclass carries the wiring above; args carries the "pid" and "image_url"
            // values given through arg().
            TalkWallpaperFragment_ fragment_ = new TalkWallpaperFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
