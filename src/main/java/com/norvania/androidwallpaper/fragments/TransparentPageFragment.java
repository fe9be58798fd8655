/*
 * Clears the page's background to transparent after the parent BasePullRecyclerFragment has set up
 * the view, for every subclass page.
 */
package com.norvania.androidwallpaper.fragments;

import android.os.Bundle;
import android.view.View;

public abstract class TransparentPageFragment extends BasePullRecyclerFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(android.R.color.transparent);
    }
}
