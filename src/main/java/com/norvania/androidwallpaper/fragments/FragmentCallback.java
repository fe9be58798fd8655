/*
 * Declares one callback through which a BaseFragment reports that it is ready.
 */
package com.norvania.androidwallpaper.fragments;

public interface FragmentCallback {
    void onFragmentReady(BaseFragment fragment);
}
