/*
 * Wraps one root view and returns its descendants by id, typed as whatever View the call site
 * assigns them to.
 */
package com.umeng.comm.ui.utils;

import android.view.View;

/**
 * Finds the child views of one root view by id.
 */
public class ViewFinder {

    private final View rootView;

    public ViewFinder(View rootView) {
        this.rootView = rootView;
    }

    /**
     * The cast to T is unchecked; a wrong view type fails at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        // findViewById gives null when no descendant has the id.
        return (T) rootView.findViewById(viewId);
    }
}
