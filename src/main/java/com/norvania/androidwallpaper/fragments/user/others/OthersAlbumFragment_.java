/*
 * Subclasses the album list fragment with its view plumbing: it inflates the pull-recycler layout,
 * answers findViewById from the stored root, binds pullRecyclerView and toolbarTitle, wires back
 * and toolbar icon clicks to onBackClick, and then calls setupRecyclerView. onCreate registers the
 * fragment with its own OnViewChangedNotifier, and onViewCreated fires that notifier to run the
 * binding. FragmentBuilder_ hands out instances of this subclass carrying the builder's arguments.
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

public final class OthersAlbumFragment_ extends OthersAlbumFragment implements HasViews, OnViewChangedListener {

	private View rootView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static current notifier is swapped for this fragment's own one so the registration
		// below lands there, then restored after super.onCreate so other fragments keep theirs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerNotifier(savedInstanceState);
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
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView_ == null) {
			rootView_ = inflater.inflate(R.layout.fragment_pull_recycler, container, false);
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
		// The album fragment's onViewCreated runs first and may pop itself when no user is passed;
		// the notifier is fired after it in either case.
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static OthersAlbumFragment_.FragmentBuilder_ builder() {
		return new OthersAlbumFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		this.toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
		// Both fields are assigned before setupRecyclerView runs, so it sees the bound list view.
		this.pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
		View view_back = hasViews.findViewById(R.id.back);
		// back and toolbar_icon may be absent from the layout; each one that is present gets its
		// own listener calling onBackClick.
		if (view_back != null) {
			view_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OthersAlbumFragment_.this.onBackClick(view);
				}
			});
		}
		View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
		if (view_toolbar_icon != null) {
			view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					OthersAlbumFragment_.this.onBackClick(view);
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

		public OthersAlbumFragment createFragment() {
			OthersAlbumFragment_ fragment_ = new OthersAlbumFragment_();
			// args holds whatever the builder collected; the album fragment needs a parcelable
			// user under USER_KEY, or it pops itself.
			fragment_.setArguments(args);
			return fragment_;
		}
	}

}
