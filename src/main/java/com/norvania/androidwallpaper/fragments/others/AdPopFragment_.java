/*
 * Subclass that connects the annotated dialog fragment to the lifecycle. onCreate registers it
 * with its own notifier, onCreateView inflates the ad layout when the base class returns no view,
 * and onViewCreated fires the notifier. onViewChanged then binds the image and container fields,
 * attaches the click listeners and runs populate. The nested builder creates the fragment with the
 * builder's argument bundle.
 */
package com.norvania.androidwallpaper.fragments.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdPopFragment_ extends AdPopFragment
		implements HasViews, OnViewChangedListener
{

	private View rootView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap covers only super.onCreate, so registration goes to this instance's
		// notifier and the previous one is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Lookups search only the stored root view, so they return null before the view exists and
		// after it is destroyed.
		return ((rootView_ == null)?null:rootView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		// Fallback inflation with attachToRoot false, since the dialog or fragment manager places
		// the returned view itself.
		if (rootView_ == null) {
			rootView_ = inflater.inflate(R.layout.fragment_ad_pop, container, false);
		}
		return rootView_;
	}

	@Override
	public void onDestroyView() {
		// Clearing the root before super makes later lookups return null rather than views from
		// the destroyed layout.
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

	public static AdPopFragmentBuilder newBuilder() {
		return new AdPopFragmentBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		adImage = ((ImageView) hasViews.findViewById(R.id.ad_img));
		adView = ((RelativeLayout) hasViews.findViewById(R.id.ad_view));
		{
			// The ad image is both a bound field and a click target; the null check skips the
			// listener if the layout lacks the id.
			View view = hasViews.findViewById(R.id.ad_img);
			if (view!= null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						AdPopFragment_.this.onAdClick();
					}

				}
				);
			}
		}
		{
			// The close icon has no field of its own and is looked up only to attach its listener.
			View view = hasViews.findViewById(R.id.icon_close);
			if (view!= null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						AdPopFragment_.this.onCloseClick();
					}

				}
				);
			}
		}
		// populate runs after both fields and both listeners are set, since it sets adView's
		// visibility when the image loads.
		populate();
	}

	public static class AdPopFragmentBuilder
			extends FragmentBuilder
	{


		@Override
		public Object build() {
			return createFragment();
		}

		/**
		 * The returned dialog reads its AdPop from the "bean_list" key of these arguments.
		 */
		public AdPopFragment createFragment() {
			AdPopFragment_ adPopFragment_ = new AdPopFragment_();
			adPopFragment_.setArguments(args);
			return adPopFragment_;
		}

	}

}
