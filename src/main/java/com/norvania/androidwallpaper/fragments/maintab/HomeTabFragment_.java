/*
 * Subclass of HomeTabFragment that finds its views and wires them by hand. While the parent's
 * onCreate runs, onCreate swaps in this fragment's own OnViewChangedNotifier and registers the
 * fragment on it. onCreateView stores the root view, which findViewById then searches.
 * onViewCreated fires the notifier, so onViewChanged binds the fields and click handlers and then
 * calls setupRecyclerView. Builder makes instances of this subclass with the builder's arguments.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeTabFragment_
  extends HomeTabFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;
  
  public void onCreate(Bundle paramBundle)
  {
    // replaceNotifier returns the notifier that was current before, and it is put back once
    // super.onCreate returns. The swap therefore covers only the registration just below and
    // anything registered during the parent's onCreate.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  public View findViewById(int paramInt)
  {
    // rootView_ is null before onCreateView and after onDestroyView, so a lookup in either window
    // gets null and not a stale view.
    if (this.rootView_ == null) {
      return null;
    }
    return this.rootView_.findViewById(paramInt);
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // If the parent supplies no view, layout_pull_recycler is inflated here. attachToRoot is false
    // because the fragment manager adds the returned view to the container itself.
    if (this.rootView_ == null) {
      this.rootView_ = paramLayoutInflater.inflate(R.layout.layout_pull_recycler, paramViewGroup, false);
    }
    return this.rootView_;
  }
  
  public void onDestroyView()
  {
    // The reference is cleared before the parent's teardown, so any lookup during that teardown
    // already sees no views.
    this.rootView_ = null;
    super.onDestroyView();
  }
  
  private void registerViewListener(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    // The notifier fires only after the parent's onViewCreated, when rootView_ is already set. The
    // findViewById calls in onViewChanged therefore search the new hierarchy.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    // Both fields are assigned before setupRecyclerView runs at the end of this method.
    this.pullRecyclerView = ((PullRecyclerView)paramHasViews.findViewById(R.id.pull_recycler_view));
    this.toolbarTitle = ((TextView)paramHasViews.findViewById(R.id.toolbar_title));
    View localView2 = paramHasViews.findViewById(R.id.back);
    // A layout without a back view simply gets no back handler, and toolbar_icon is handled the
    // same way.
    if (localView2 != null) {
      localView2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          HomeTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    View localView1 = paramHasViews.findViewById(R.id.toolbar_icon);
    if (localView1 != null) {
      localView1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          HomeTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    setupRecyclerView();
  }
  
  public static class Builder
    extends FragmentBuilder
  {
    public Object build()
    {
      return newFragment();
    }
    
    public HomeTabFragment newFragment()
    {
      // The builder returns the subclass, so the view binding above takes place; a plain
      // HomeTabFragment would skip it.
      HomeTabFragment localHomeTabFragment = new HomeTabFragment_();
      localHomeTabFragment.setArguments(this.args);
      return localHomeTabFragment;
    }
  }
}
