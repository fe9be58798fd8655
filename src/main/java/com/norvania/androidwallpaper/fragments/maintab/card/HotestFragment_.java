/*
 * Subclass of HotestFragment that supplies its views. It inflates fragment_newest_layout when the
 * parent returns no view, then looks up the toolbar title and pull list, wires the back and
 * toolbar icon clicks to onBackClick, and calls setupRecyclerView. The link goes through an
 * OnViewChangedNotifier: onCreate registers this fragment on its own notifier, and onViewCreated
 * fires it. Builder creates instances and applies the collected arguments.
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

public final class HotestFragment_ extends HotestFragment
		implements HasViews, OnViewChangedListener {

	private View rootView;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier swaps the current notifier, so registering during onCreate lands on this
		// fragment's own notifier. Restoring the previous notifier afterwards keeps other
		// instances' registrations apart.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Before onCreateView and after onDestroyView there is no root, so every lookup returns
		// null.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Whatever view the parent class builds is used first; the layout is inflated here only
		// when that is null.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_newest_layout, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clearing the root makes findViewById return null once the view is gone.
		rootView = null;
		super.onDestroyView();
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged only after the base class's onViewCreated has run for the new view.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Entry point for building instances; the arguments put on the Builder become the fragment's
	 * arguments.
	 */
	public static Builder createReloadListener() {
		return new Builder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
		pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
		View view_back = hasViews.findViewById(R.id.back);
		// The back and toolbar icon views are optional in the layout; a missing one simply gets no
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
		// setupRecyclerView runs after pullRecyclerView has been assigned above.
		setupRecyclerView();
	}

	public static class Builder extends FragmentBuilder {

		@Override
		public Object build() {
			return create();
		}

        /**
         * Always makes a HotestFragment_, so the view wiring above is present, and hands it the
         * builder's arguments.
         */
        public HotestFragment create() {
			HotestFragment_ fragment_ = new HotestFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
