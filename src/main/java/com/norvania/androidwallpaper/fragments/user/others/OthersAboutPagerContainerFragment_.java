/*
 * Subclasses the container fragment to supply its view plumbing: it inflates the layout, looks
 * views up in the stored root, binds the indicator, pager and inherited toolbarTitle fields, wires
 * the back and toolbar icon clicks, and then calls initPager. Binding is driven by
 * OnViewChangedNotifier: onCreate registers this fragment with its own notifier, and onViewCreated
 * fires it. FragmentBuilder_ creates instances of this subclass with the arguments collected by
 * the builder.
 */
package com.norvania.androidwallpaper.fragments.user.others;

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

public final class OthersAboutPagerContainerFragment_ extends OthersAboutPagerContainerFragment implements HasViews, OnViewChangedListener {

	private View rootView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// registerOnViewChangedListener adds to whichever notifier is current, so this fragment's
		// own notifier is swapped in first and the previous one is put back after super.onCreate,
		// keeping other fragments' registrations separate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerNotifier(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null until onCreateView has stored the root, and again after onDestroyView
		// clears it.
		if (rootView_ == null) {
			return null;
		}
		return rootView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view returned by the superclass is kept; the layout is inflated only when that is
		// null, with attachToRoot false because the fragment manager adds the view itself.
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView_ == null) {
			rootView_ = inflater.inflate(R.layout.fragment_others_about_pager_container, container, false);
		}
		return rootView_;
	}

	@Override
	public void onDestroyView() {
		rootView_ = null;
		super.onDestroyView();
	}

	private void registerNotifier(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Firing after super.onViewCreated means the binding in onViewChanged, and so initPager,
		// runs once the view exists.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static OthersAboutPagerContainerFragment_.FragmentBuilder_ builder() {
		return new OthersAboutPagerContainerFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// toolbar_title, back and toolbar_icon may be missing from this layout: a missing view
		// leaves its field null or gets no listener, and both clickable views lead to onBackClick.
		this.toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
		this.indicator = (PagerSlidingTabStrip) hasViews.findViewById(R.id.indicator);
		this.pager = (ViewPager) hasViews.findViewById(R.id.pager);
		View view_back = hasViews.findViewById(R.id.back);
		if (view_back != null) {
			view_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OthersAboutPagerContainerFragment_.this.onBackClick(view);
				}
			});
		}
		View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
		if (view_toolbar_icon != null) {
			view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OthersAboutPagerContainerFragment_.this.onBackClick(view);
				}
			});
		}
		// Called last so that indicator and pager are already assigned when initPager uses them.
		initPager();
	}

	public static class FragmentBuilder_ extends FragmentBuilder {

		@Override
		public Object build() {
			return createFragment();
		}

		public OthersAboutPagerContainerFragment createFragment() {
			OthersAboutPagerContainerFragment_ fragment_ = new OthersAboutPagerContainerFragment_();
			// args is the Bundle filled by the builder's arg calls; it must hold USER_KEY, or
			// initPager pops the fragment.
			fragment_.setArguments(args);
			return fragment_;
		}
	}

}
