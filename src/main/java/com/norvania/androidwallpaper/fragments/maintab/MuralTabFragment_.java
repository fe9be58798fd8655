/*
 * Subclass of MuralTabFragment that binds its views by hand. It uses the same lifecycle as the
 * other tab fragments in this package. onCreate registers the fragment on its own notifier while
 * the parent's onCreate runs. onCreateView keeps the root view, falling back to
 * fragment_channel_list. onViewCreated fires the notifier, and onViewChanged assigns
 * pullRecyclerView and toolbarTitle, attaches three click handlers and then calls
 * setupRecyclerView. findViewById searches only the stored root. Builder makes instances of this
 * subclass with the builder's arguments.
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

public final class MuralTabFragment_
  extends MuralTabFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;
  
  public void onCreate(Bundle paramBundle)
  {
    // Restoring the notifier returned here after super.onCreate limits the swap to this fragment's
    // registration and anything registered during the parent's onCreate.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  public View findViewById(int paramInt)
  {
    // Without a root, meaning before onCreateView or after onDestroyView, every lookup returns
    // null.
    if (this.rootView_ == null) {
      return null;
    }
    return this.rootView_.findViewById(paramInt);
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // fragment_channel_list is used only when the parent returns no view. It is inflated
    // unattached, because the fragment manager adds it to the container.
    if (this.rootView_ == null) {
      this.rootView_ = paramLayoutInflater.inflate(R.layout.fragment_channel_list, paramViewGroup, false);
    }
    return this.rootView_;
  }
  
  public void onDestroyView()
  {
    // The reference is dropped before the parent's teardown, so a destroyed hierarchy cannot be
    // searched.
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
    // The notifier fires only after the parent's onViewCreated has run and the root is stored, so
    // onViewChanged resolves ids in the current layout.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    // Both fields must be set before setupRecyclerView runs at the end, since onViewReady later
    // writes to toolbarTitle and calls pullRecyclerView.
    this.pullRecyclerView = ((PullRecyclerView)paramHasViews.findViewById(R.id.pull_recycler_view));
    this.toolbarTitle = ((TextView)paramHasViews.findViewById(R.id.toolbar_title));
    // Both back and toolbar_icon go to onBackClick. A view missing from the layout simply gets no
    // handler.
    View localView2 = paramHasViews.findViewById(R.id.back);
    if (localView2 != null) {
      localView2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          MuralTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    View localView1 = paramHasViews.findViewById(R.id.toolbar_icon);
    if (localView1 != null) {
      localView1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          MuralTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    // Unlike the other tabs, icon_user here calls openUserCenter and not a method of this class.
    View localView3 = paramHasViews.findViewById(R.id.icon_user);
    if (localView3 != null) {
      localView3.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          MuralTabFragment_.this.openUserCenter();
        }
      });
    }
    // setupRecyclerView is called only after all fields and listeners are in place.
    setupRecyclerView();
  }
  
  public static class Builder
    extends FragmentBuilder
  {
    public Object build()
    {
      return newFragment();
    }
    
    public MuralTabFragment newFragment()
    {
      // Creating this subclass is what makes the view binding run; a plain MuralTabFragment would
      // have null view fields.
      MuralTabFragment localMuralTabFragment = new MuralTabFragment_();
      localMuralTabFragment.setArguments(this.args);
      return localMuralTabFragment;
    }
  }
}
