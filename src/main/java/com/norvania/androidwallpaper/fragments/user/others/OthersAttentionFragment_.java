/*
 * Subclasses the following-list fragment with its view plumbing: it inflates the pull-recycler
 * layout, resolves lookups against the stored root view, binds pullRecyclerView and toolbarTitle,
 * routes back and toolbar icon clicks to onBackClick, and finally calls setupRecyclerView. The
 * binding runs through this fragment's own OnViewChangedNotifier, which is registered in onCreate
 * and fired from onViewCreated. The about container builds its first tab through FragmentBuilder_.
 */
package com.norvania.androidwallpaper.fragments.user.others;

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

public final class OthersAttentionFragment_ extends OthersAttentionFragment implements HasViews, OnViewChangedListener {

	private View rootView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installing this fragment's notifier for the duration of super.onCreate sends the
		// registration into it; the previous notifier is restored afterwards so other fragments
		// keep their own listeners.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerNotifier(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Null both before the view is inflated and after onDestroyView.
		if (rootView_ == null) {
			return null;
		}
		return rootView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView_ == null) {
			rootView_ = inflater.inflate(R.layout.fragment_pull_recycler, container, false);
		}
		return rootView_;
	}

	@Override
	public void onDestroyView() {
		// Clearing the root before super.onDestroyView makes later lookups return null instead of
		// views from a destroyed layout.
		rootView_ = null;
		super.onDestroyView();
	}

	private void registerNotifier(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The following fragment's own onViewCreated has already run, and may have popped the
		// fragment for lack of a user, before this fires the binding.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static OthersAttentionFragment_.FragmentBuilder_ builder() {
		return new OthersAttentionFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
		this.toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
		View view_back = hasViews.findViewById(R.id.back);
		if (view_back != null) {
			view_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OthersAttentionFragment_.this.onBackClick(view);
				}
			});
		}
		View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
		// Views absent from the layout are skipped; each button that is present goes to
		// onBackClick.
		if (view_toolbar_icon != null) {
			view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OthersAttentionFragment_.this.onBackClick(view);
				}
			});
		}
		setupRecyclerView();
	}

	public static class FragmentBuilder_ extends FragmentBuilder {

		@Override
		public Object build() {
			return createFragment();
		}

		public OthersAttentionFragment createFragment() {
			OthersAttentionFragment_ fragment_ = new OthersAttentionFragment_();
			// The about container passes its own arguments here, so the user arrives under
			// USER_KEY.
			fragment_.setArguments(args);
			return fragment_;
		}
	}

}
