/*
 * Concrete subclass that the builder returns; it performs the annotated wiring of
 * ColumnChannelFragment. During onCreate it registers itself with its own OnViewChangedNotifier,
 * and onCreateView keeps the root view, inflating fragment_channel when the base class returns
 * none. onViewCreated then fires the notifier, which calls onViewChanged to assign the view
 * fields, attach every click handler and finally run updateSearchHint. findViewById resolves
 * against the stored root, which onDestroyView clears.
 */
package com.norvania.androidwallpaper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ColumnChannelFragment_
  extends ColumnChannelFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Each instance owns one, so a fragment notifies only the listeners registered during its own
   * onCreate.
   */
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static registration call adds to whichever notifier is current. So this one is made
    // current first, and the previous one is put back afterwards, which keeps the swap confined to
    // onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null while no root view is held, that is, before onCreateView and after
    // onDestroyView.
    if (rootView_ == null) {
      return null;
    }
    return rootView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      // attachToRoot is false because the fragment system adds the returned view to the container,
      // not this method.
      rootView_ = inflater.inflate(R.layout.fragment_channel, container, false);
    }
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    // Cleared first, so lookups made during super.onDestroyView already get null instead of views
    // from the layout being torn down.
    rootView_ = null;
    super.onDestroyView();
  }

  private void registerListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super and triggers onViewChanged, with this fragment as the HasViews source.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static ColumnChannelFragmentBuilder builder() {
    return new ColumnChannelFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews view) {
    // Any id missing from the layout yields null here. The click blocks below check for null, but
    // these field assignments do not.
    toolbarTitle = ((TextView) view.findViewById(R.id.toolbar_title));
    searchText = ((TextView) view.findViewById(R.id.tv_search));
    {
      // Both back and toolbar_icon route to onBackClick with the clicked view.
      View view_ = view.findViewById(R.id.back);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onBackClick(view);
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.toolbar_icon);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onBackClick(view);
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.channel_vertical);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onVerticalClick();
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.channel_home);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            // channel_home is bound to createReloadListener, matching its @Click annotation.
            ColumnChannelFragment_.this.createReloadListener();
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.channel_album);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onAlbumClick();
          }

        }
        );
      }
    }
    // Search reuses the searchText field assigned above instead of a new lookup.
    if (searchText!= null) {
      searchText.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          ColumnChannelFragment_.this.onSearchClick();
        }

      }
      );
    }
    {
      View view_ = view.findViewById(R.id.channel_new_hot);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onNewHotClick();
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.channel_take_look);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onLookAroundClick();
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.channel_sort);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onSortClick();
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.channel_active);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onActiveClick();
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.channel_mural);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            ColumnChannelFragment_.this.onMuralClick();
          }

        }
        );
      }
    }
    // Runs after every field is set because updateSearchHint writes to searchText. A layout
    // without tv_search would make that call throw.
    updateSearchHint();
  }

  public static class ColumnChannelFragmentBuilder
    extends FragmentBuilder
  {


    @Override
    public Object build() {
      // Returns the same instance create does, typed as Object for the FragmentBuilder contract.
      return create();
    }

    public ColumnChannelFragment create() {
      ColumnChannelFragment_ fragment_ = new ColumnChannelFragment_();
      // Arguments collected by FragmentBuilder are attached before the fragment is handed out. The
      // instance is always ColumnChannelFragment_, so the wiring above applies to it.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
