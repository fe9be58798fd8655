/*
 * Returns the CommunityFacade singleton as the ImageFetcher, running its init with the given
 * context on every call, so callers need no separate setup step.
 */
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.ImageFetcher;
import com.umeng.comm.core.feed.CommunityFacade;

/**
 * Hands out the community SDK, initialised with the given context.
 */
public final class ImageFetcherFactory {

    private ImageFetcherFactory() {
    }

    public static ImageFetcher getFetcher(Context context) {
        CommunityFacade facade = CommunityFacade.getInstance();
        facade.init(context);
        return facade;
    }
}
