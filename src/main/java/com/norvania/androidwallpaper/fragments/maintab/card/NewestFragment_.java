/*
 * Subclass of NewestFragment that supplies its views. It inflates fragment_newest_layout when the
 * parent returns no view, then finds the toolbar title and pull list, sends back and toolbar icon
 * clicks to onBackClick, and calls setupRecyclerView. onCreate registers the fragment on its own
 * OnViewChangedNotifier, and onViewCreated fires it, so the view lookups happen only once a view
 * exists. Builder creates instances carrying the collected arguments.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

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

public final class NewestFragment_ extends NewestFragment
		implements HasViews, OnViewChangedListener {

	private View rootView;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier swaps the current notifier while registration happens, so this fragment
		// lands on its own notifier. Restoring the previous one keeps other instances'
		// registrations apart.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Without a root, before onCreateView or after onDestroyView, every lookup returns null.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent's view is preferred; the layout is inflated here only when the parent returns
		// null.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_newest_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clearing the root makes later findViewById calls return null.
		rootView = null;
		super.onDestroyView();
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onViewChanged runs only after the base class has handled the new view.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Entry point for building instances; the Builder's arguments become the fragment's arguments.
	 */
	public static Builder createReloadListener() {
		return new Builder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
		pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
		View view_back = hasViews.findViewById(R.id.back);
		// The back and toolbar icon views may be absent from the layout, and a missing one gets no
		// listener.
		if (view_back != null) {
			view_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackClick(view);
				}
			});
		}
		View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
		if (view_toolbar_icon != null) {
			view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackClick(view);
				}
			});
		}
		// setupRecyclerView runs once pullRecyclerView has been assigned above.
		setupRecyclerView();
	}

	public static class Builder extends FragmentBuilder {

		@Override
		public Object build() {
			return create();
		}

        /**
         * Always makes a NewestFragment_, so this view wiring is present, and gives it the
         * builder's arguments.
         */
        public NewestFragment create() {
			NewestFragment_ fragment_ = new NewestFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
