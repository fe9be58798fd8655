/*
 * Wraps the default EventBus so that registering or unregistering the same subscriber twice does
 * nothing, and so that only BusEvent types can be posted.
 */
package com.norvania.androidwallpaper.util;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    /**
     * Marker interface: a class must implement it before post() accepts it.
     */
    public interface BusEvent {

    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(BusEvent event) {
        EventBus.getDefault().post(event);
    }
}
