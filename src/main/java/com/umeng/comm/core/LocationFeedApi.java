/*
 * Declares one call that sends an android Location and answers with a LocationResponse through a
 * TypedCallback.
 */
package com.umeng.comm.core;

import android.location.Location;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.LocationResponse;

/**
 * The location requests of the community server.
 */
public interface LocationFeedApi {

    void getLocationFeed(Location location, Callbacks.TypedCallback<LocationResponse> listener);
}
