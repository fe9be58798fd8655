/*
 * Concrete subclass of AlbumCoverFragment that inflates fragment_album_cover, fills the view
 * fields and attaches click listeners once the view is created. During onCreate this instance's
 * notifier is made current so the fragment registers as its own view-change listener, and the
 * previous notifier is restored afterwards. onViewCreated fires onViewChanged, which binds six
 * view fields and routes the clicks: back and toolbar icon to onBackClick, creator layout and
 * header to onAlbumClicked, confirm to onConfirmClicked. It calls initViews last. builder()
 * creates instances that carry the builder's argument Bundle.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.header.AlbumHeaderView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumCoverFragment_
    extends AlbumCoverFragment
    implements HasViews, OnViewChangedListener
{


    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById searches only within it.
     */
    private View rootView_;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping viewNotifier in and restoring the old one around super.onCreate makes the
        // listener registration land on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the superclass supplies no view; attachToRoot is false
        // because the fragment framework adds the view.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_album_cover, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // After this, findViewById returns null until a new view is created.
        rootView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so initViews runs at this point, after the superclass's
        // onViewCreated.
        viewNotifier.notifyViewChanged(this);
    }

    public static AlbumCoverFragment_.AlbumCoverFragmentBuilder builder() {
        return new AlbumCoverFragment_.AlbumCoverFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before any listener is attached and before initViews, which
        // reads toolbarTitle, titleInput, albumHeader and creatorLayout.
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        titleInput = (EditText) hasViews.findViewById(R.id.album_title);
        albumHeader = (AlbumHeaderView) hasViews.findViewById(R.id.album);
        baffle = hasViews.findViewById(R.id.baffle);
        moreButton = (ImageView) hasViews.findViewById(R.id.toolbar_more);
        creatorLayout = hasViews.findViewById(R.id.album_creater_layout);
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumCoverFragment_.this.onBackClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumCoverFragment_.this.onBackClick(view);
                    }

                }
                );
            }
        }
        {
            if (creatorLayout!= null) {
                // The creator layout and the header share onAlbumClicked, which ignores taps while
                // editing.
                creatorLayout.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumCoverFragment_.this.onAlbumClicked(view);
                    }

                }
                );
            }
        }
        {
            if (albumHeader!= null) {
                albumHeader.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumCoverFragment_.this.onAlbumClicked(view);
                    }

                }
                );
            }
        }
        {
            if (moreButton!= null) {
                // The confirm button calls onConfirmClicked, which hides the keyboard and runs
                // saveAlbum.
                moreButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumCoverFragment_.this.onConfirmClicked(view);
                    }

                }
                );
            }
        }
        // Called last, so initViews can rely on every field assigned above.
        initViews();
    }

    public static class AlbumCoverFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public AlbumCoverFragment create() {
            // Each call returns a new instance carrying the builder's args Bundle; build()
            // delegates here.
            AlbumCoverFragment_ _AlbumCoverFragment = new AlbumCoverFragment_();
            _AlbumCoverFragment.setArguments(args);
            return _AlbumCoverFragment;
        }

    }

}
