/*
 * Subclass of LookAroundTabFragment that binds its views by hand. It uses the same lifecycle as
 * the other tab fragments in this package. onCreate registers the fragment on its own notifier
 * while the parent's onCreate runs. onCreateView keeps the root view, falling back to
 * main_tab_look_around. onViewCreated fires the notifier, and onViewChanged assigns the six view
 * fields, attaches four click handlers and finally calls setupViews. Builder makes instances of
 * this subclass with the builder's arguments.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.ScrollingImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LookAroundTabFragment_
  extends LookAroundTabFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;
  
  public void onCreate(Bundle paramBundle)
  {
    // The previous notifier is restored after super.onCreate, so the swap covers only this
    // fragment's registration and anything registered during the parent's onCreate.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    registerViewListener(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  public View findViewById(int paramInt)
  {
    // There is no root before onCreateView or after onDestroyView; lookups then return null
    // instead of touching an old hierarchy.
    if (this.rootView_ == null) {
      return null;
    }
    return this.rootView_.findViewById(paramInt);
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // main_tab_look_around is inflated only when the parent returns no view, and it is not
    // attached, because the fragment manager adds it to the container.
    if (this.rootView_ == null) {
      this.rootView_ = paramLayoutInflater.inflate(R.layout.main_tab_look_around, paramViewGroup, false);
    }
    return this.rootView_;
  }
  
  public void onDestroyView()
  {
    // The root is cleared before the parent tears down, so views from a destroyed hierarchy are
    // never returned.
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
    // The notifier fires after rootView_ is set, so onViewChanged can resolve every id against the
    // new layout.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  public void onViewChanged(HasViews paramHasViews)
  {
    // All view fields are filled before setupViews runs, because setupViews uses scrollImageView,
    // toolbarTitle and imageLayout, and loadImages also uses scrollView.
    this.toolbarTitle = ((TextView)paramHasViews.findViewById(R.id.toolbar_title));
    this.scrollView = ((ScrollView)paramHasViews.findViewById(R.id.scroll_view));
    this.imageLayout = paramHasViews.findViewById(R.id.image_layout);
    this.scrollImageView = ((ScrollingImageView)paramHasViews.findViewById(R.id.scroll_image));
    this.changeText = ((TextView)paramHasViews.findViewById(R.id.tv_change));
    this.channelView = ((LinearLayout)paramHasViews.findViewById(R.id.channel_view));
    // Both back and toolbar_icon call onBackClick, and each handler is attached only if its view
    // exists in the layout.
    View localView1 = paramHasViews.findViewById(R.id.back);
    if (localView1 != null) {
      localView1.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          LookAroundTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    View localView4 = paramHasViews.findViewById(R.id.toolbar_icon);
    if (localView4 != null) {
      localView4.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          LookAroundTabFragment_.this.onBackClick(paramAnonymousView);
        }
      });
    }
    // These handlers take the place of the parent's @Click methods: icon_user calls
    // onUserIconClick and iv_change calls onChangeClick.
    View localView2 = paramHasViews.findViewById(R.id.icon_user);
    if (localView2 != null) {
      localView2.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          LookAroundTabFragment_.this.onUserIconClick();
        }
      });
    }
    View localView3 = paramHasViews.findViewById(R.id.iv_change);
    if (localView3 != null) {
      localView3.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          LookAroundTabFragment_.this.onChangeClick();
        }
      });
    }
    // setupViews runs last, after every field and listener is in place, and it starts the first
    // image load.
    setupViews();
  }
  
  public static class Builder
    extends FragmentBuilder
  {
    public Object build()
    {
      return newFragment();
    }
    
    public LookAroundTabFragment newFragment()
    {
      // Only this subclass does the binding above, which is why the builder creates it rather than
      // the parent class.
      LookAroundTabFragment localLookAroundTabFragment = new LookAroundTabFragment_();
      localLookAroundTabFragment.setArguments(this.args);
      return localLookAroundTabFragment;
    }
  }
}
