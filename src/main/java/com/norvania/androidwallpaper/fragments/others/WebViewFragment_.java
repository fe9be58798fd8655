/*
 * Subclass that connects the annotated web fragment to the lifecycle. onCreate registers it with
 * its own notifier, onCreateView inflates the web layout if the base class returns no view, and
 * onViewCreated fires the notifier. onViewChanged then binds the toolbar title, title view and
 * WebView, wires the back controls and runs createReloadListener. The nested builder creates the
 * fragment with the builder's arguments, which must carry "action_url" and "title".
 */
package com.norvania.androidwallpaper.fragments.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewFragment_ extends WebViewFragment
		implements HasViews, OnViewChangedListener
{

	private View rootView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap covers only super.onCreate, so this instance's listener is registered
		// on its own notifier and the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Searches only the stored root, returning null whenever no view is attached.
		return ((rootView_ == null)?null:rootView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		rootView_ = super.onCreateView(inflater, container, savedInstanceState);
		// Fallback inflation when the base class supplies no view; attachToRoot is false because
		// the fragment manager adds the view.
		if (rootView_ == null) {
			rootView_ = inflater.inflate(R.layout.fragment_active, container, false);
		}
		return rootView_;
	}

	@Override
	public void onDestroyView() {
		// The root is cleared before super, so lookups stop finding views once they are destroyed.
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

	public static WebViewFragmentBuilder newBuilder() {
		return new WebViewFragmentBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The toolbar title is an inherited field; it stays null when the layout has no such id.
		toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
		titleView = ((TextView) hasViews.findViewById(R.id.title));
		webView = ((WebView) hasViews.findViewById(R.id.wv_active));
		{
			// The back view and the toolbar icon both call onBackClick; each null check skips a
			// view the layout does not have.
			View view = hasViews.findViewById(R.id.back);
			if (view!= null) {
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						WebViewFragment_.this.onBackClick(view);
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
						WebViewFragment_.this.onBackClick(view);
					}

				}
				);
			}
		}
		// Runs last because it configures the bound WebView and title view, which must be set
		// before it reads them.
		createReloadListener();
	}

	public static class WebViewFragmentBuilder
			extends FragmentBuilder
	{


		@Override
		public Object build() {
			return createFragment();
		}

		/**
		 * The returned fragment reads "action_url" and "title" from these arguments in
		 * createReloadListener.
		 */
		public WebViewFragment createFragment() {
			WebViewFragment_ webViewFragment_ = new WebViewFragment_();
			webViewFragment_.setArguments(args);
			return webViewFragment_;
		}

	}

}
