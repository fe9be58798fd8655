/*
 * Subclass of NewHotTabFragment that binds its views by hand. It uses the same lifecycle as the
 * other tab fragments in this package. onCreate puts this fragment's notifier in place and
 * registers the fragment on it for the length of the parent's onCreate. onCreateView stores the
 * root view, falling back to fragment_channel_newhot. After onViewCreated fires the notifier,
 * onViewChanged assigns toolbarTitle, tabStrip and pager, attaches three click handlers and then
 * calls setupTabs, which builds the pager. Builder makes instances of this subclass with the
 * builder's arguments.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewHotTabFragment_
  extends NewHotTabFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;
  
  public void onCreate(Bundle paramBundle)
  {
    // The notifier returned here is restored after super.onCreate, so only this fragment's
    // registration, plus anything the parent's onCreate registers, goes to its own notifier.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  public View findViewById(int paramInt)
  {
    // A null root, before onCreateView or after onDestroyView, makes every lookup return null.
    if (this.rootView_ == null) {
      return null;
    }
    return this.rootView_.findViewById(paramInt);
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // When the parent returns no view, fragment_channel_newhot is inflated unattached, because the
    // fragment manager adds it to the container.
    if (this.rootView_ == null) {
      this.rootView_ = paramLayoutInflater.inflate(R.layout.fragment_channel_newhot, paramViewGroup, false);
    }
    return this.rootView_;
  }
  
  public void onDestroyView()
  {
    // The root is cleared first, so nothing looked up during the parent's teardown comes from the
    // old hierarchy.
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
    // Notification waits for the parent's onViewCreated and the stored root, so onViewChanged
    // searches the layout just created.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    // All three fields must be set before setupTabs, which writes the title, gives the pager its
    // adapter and binds the strip to it.
    this.toolbarTitle = ((TextView)paramHasViews.findViewById(R.id.toolbar_title));
    this.tabStrip = ((PagerSlidingTabStrip)paramHasViews.findViewById(R.id.indicator));
    this.pager = ((ViewPager)paramHasViews.findViewById(R.id.pager));
    // The back view and toolbar_icon both call onBackClick, and each handler is attached only if
    // that view exists.
    View localView1 = paramHasViews.findViewById(R.id.back);
    if (localView1 != null) {
      localView1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          NewHotTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    View localView3 = paramHasViews.findViewById(R.id.toolbar_icon);
    if (localView3 != null) {
      localView3.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          NewHotTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    // icon_user calls onUserIconClick in place of the parent's @Click annotation.
    View localView2 = paramHasViews.findViewById(R.id.icon_user);
    if (localView2 != null) {
      localView2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          NewHotTabFragment_.this.onUserIconClick();
        }
      });
    }
    // setupTabs runs last, once every field and listener is set.
    setupTabs();
  }
  
  public static class Builder
    extends FragmentBuilder
  {
    public Object build()
    {
      return newFragment();
    }
    
    public NewHotTabFragment newFragment()
    {
      // The builder creates this subclass so that the binding above takes place; the "order"
      // values for the pages are set inside setupTabs, not through these arguments.
      NewHotTabFragment localNewHotTabFragment = new NewHotTabFragment_();
      localNewHotTabFragment.setArguments(this.args);
      return localNewHotTabFragment;
    }
  }
}
