/*
 * Fetches location-related feed data for a position. A null position is answered at once without
 * any network call; otherwise the coordinates are sent to one endpoint.
 */
package com.umeng.comm.core.feed;

import android.location.Location;

import com.umeng.comm.core.LocationFeedApi;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.utils.CommLogger;

public class LocationFeedApiImpl implements LocationFeedApi {

    @Override
    public void getLocationFeed(Location location, Callbacks.TypedCallback<LocationResponse> listener) {
        // A null location is logged and answered at once as a missing answer (code -1).
        if (location == null) {
            CommLogger.log(this.getClass().getName(), "The location param is null");
            // The response built from null is processed and handed to onSuccess on the calling
            // thread, so a null location reaches the listener as a success, not as a failure.
            LocationResponse response = new LocationResponse(null);
            response.process();
            listener.onSuccess(response);
        } else {
            // 构建Request
            Request<LocationResponse> request = new Request<LocationResponse>(
                    "v2/feed/location", listener);
            request.addParam("lat", location.getLatitude());
            request.addParam("lng", location.getLongitude());
            // Caching is turned on for this request only, and what gets stored is decided inside
            // Request.
            request.setCacheEnabled(true);
            request.send(LocationResponse.class);
        }
    }

}
