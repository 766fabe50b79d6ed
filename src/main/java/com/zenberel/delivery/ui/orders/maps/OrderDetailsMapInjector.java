/*
 * Static helpers that each assign one dependency to a field of an OrderDetailsMapFragment with no
 * checks. The caller fills these fields after creating the fragment.
 */
package com.zenberel.delivery.ui.orders.maps;

import com.zenberel.delivery.model.navigatorprefs.NavigatorPreferences;

import app.appconfig.AppConfigRepository;
import app.core.di.RegionProvider;

final public class OrderDetailsMapInjector {

    public static void injectAppConfigRepository(OrderDetailsMapFragment instance,
                                                 AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }

    public static void injectNavigatorProvider(OrderDetailsMapFragment instance,
                                               NavigatorPreferences navigatorProvider) {
        // A NavigatorPreferences value is stored in the field named navigatorProvider.
        instance.navigatorProvider = navigatorProvider;
    }

    public static void injectRegionProvider(OrderDetailsMapFragment instance,
                                            RegionProvider regionProvider) {
        instance.regionProvider = regionProvider;
    }
}
