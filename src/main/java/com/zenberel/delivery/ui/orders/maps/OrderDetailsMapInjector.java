package com.zenberel.delivery.ui.orders.maps;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;

/**
 * Field names, not method or parameter names, tell where each value goes; for example, the config
 * repository is stored in eventTracker.
 */
final public class OrderDetailsMapInjector {

    public static void injectMapProvider(OrderDetailsMapFragment instance,
                                         AppConfigRepository eventTracker) {
        instance.appConfigRepository = eventTracker;
    }

    public static void injectOrderStore(OrderDetailsMapFragment instance,
                                        NavigatorPreferences orderOptionsProvider) {
        instance.navigatorProvider = orderOptionsProvider;
    }

    public static void injectLocationProvider(OrderDetailsMapFragment instance,
                                              RegionProvider locationProvider) {
        instance.regionProvider = locationProvider;
    }
}
