/*
 * Subclass that connects the annotated fragment to the lifecycle. onCreate registers it with its
 * own view-change notifier, and onCreateView inflates the layout if the base class returns no
 * view. onViewCreated fires the notifier, which calls onViewChanged to bind fields, attach click
 * listeners and then run createReloadListener. findViewById searches only the stored root, so it
 * returns null before onCreateView and after onDestroyView. The nested builder creates the
 * fragment with the builder's argument bundle.
 */
package com.norvania.androidwallpaper.fragments.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActiveDetailFragment_ extends ActiveDetailFragment
		implements HasViews, OnViewChangedListener
{

	private View rootView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only around super.onCreate, so the static registration lands
		// on this fragment's own notifier; the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		return ((rootView_ == null)?null:rootView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		// Fallback inflation when the base class supplies no view; attachToRoot is false because
		// the fragment manager adds the returned view to the container itself.
		if (rootView_ == null) {
			rootView_ = inflater.inflate(R.layout.fragment_active_detail, container, false);
		}
		return rootView_;
	}

	@Override
	public void onDestroyView() {
		// The root is cleared before super runs, so any view lookup after the view is destroyed
		// returns null instead of a stale view.
		rootView_ = null;
		super.onDestroyView();
	}

	private void registerViewListener(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static ActiveDetailFragmentBuilder newBuilder() {
		return new ActiveDetailFragmentBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// toolbarTitle is an inherited field; every lookup yields null when the layout lacks that
		// id, and casting null is allowed.
		toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
		statusView = ((TextView) hasViews.findViewById(R.id.tv_status));
		thumbnail = ((ImageView) hasViews.findViewById(R.id.iv));
		contentView = ((TextView) hasViews.findViewById(R.id.wv_content));
		titleView = ((TextView) hasViews.findViewById(R.id.title_tv));
		joinButton = ((Button) hasViews.findViewById(R.id.join_button));
		dateView = ((TextView) hasViews.findViewById(R.id.date_tv));
		{
			// Both the back view and the toolbar icon route to onBackClick; each null check skips
			// a view the layout does not contain.
			View view = hasViews.findViewById(R.id.back);
			if (view!= null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						ActiveDetailFragment_.this.onBackClick(view);
					}

				}
				);
			}
		}
		{
			View view = hasViews.findViewById(R.id.toolbar_icon);
			if (view!= null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						ActiveDetailFragment_.this.onBackClick(view);
					}

				}
				);
			}
		}
		{
			View view = hasViews.findViewById(R.id.join_button);
			if (view!= null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						ActiveDetailFragment_.this.onJoinClick(view);
					}

				}
				);
			}
		}
		// Runs last because createReloadListener reads every bound field and relies on the join
		// button's listener already being attached.
		createReloadListener();
	}

	public static class ActiveDetailFragmentBuilder
			extends FragmentBuilder
	{


		@Override
		public Object build() {
			return createFragment();
		}

		/**
		 * The caller must put an Event under "active" in the builder's arguments first, because
		 * createReloadListener reads it without a null check.
		 */
		public ActiveDetailFragment createFragment() {
			ActiveDetailFragment_ activeDetailFragment_ = new ActiveDetailFragment_();
			activeDetailFragment_.setArguments(args);
			return activeDetailFragment_;
		}

	}

}
